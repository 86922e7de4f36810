/*
 * Shows a progress dialog whose style, layout and message view are looked up by name through
 * LayoutUtil when it is built; updateMessage changes the text afterwards.
 */
package com.ft.sdk.msdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A small progress dialog with a message.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, LayoutUtil.getIdByName("ftgame_progressDialog", "style", context));
        setContentView(LayoutUtil.getIdByName("ftgame_progress_dialog", "layout", context));
        messageView = findViewById(LayoutUtil.getIdByName("message", "id", context));
        // Outside touches don't close it, but back still can.
        setCanceledOnTouchOutside(false);
    }

    public void updateMessage(String message) {
        messageView.setText(message);
    }
}
