/*
 * Sets up a shared layout by resource name in the constructor, then sends the two button taps to a
 * PermissionDialogListener supplied later. The text setters act on buttons found in the
 * constructor, so they work any time after construction. setListener must be called before a
 * button can be tapped, because each tap calls the listener directly.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 提示弹框：一段文字，确定与取消两个按钮
 */
public class PermissionDialog extends Dialog {
    private Button confirmButton;
    private Button cancelButton;
    private PermissionDialogListener listener;

    public PermissionDialog(Context context, int theme, String message) {
        super(context, theme);
        setContentView(LayoutUtil.getIdByName("ftgame_common_dialog", "layout", context));
        // LayoutUtil looks up ids by name, so the layout must define these three ids.
        TextView messageView = findViewById(LayoutUtil.getIdByName("ftgame_common_dialog_message", "id", context));
        cancelButton = findViewById(LayoutUtil.getIdByName("ftgame_common_dialog_cancel", "id", context));
        confirmButton = findViewById(LayoutUtil.getIdByName("ftgame_common_dialog_confirm", "id", context));
        messageView.setText(message);
        // Neither handler dismisses the dialog; closing it is up to the listener.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm and onCancel match the confirm and cancel buttons one to one.
     */
    public interface PermissionDialogListener {
        void onConfirm();

        void onCancel();
    }
}
