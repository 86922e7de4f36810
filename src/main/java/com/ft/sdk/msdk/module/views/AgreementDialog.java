/*
 * A dialog themed by a style found by name. Its content is an AgreementView created in onCreate
 * and stretched to the full window.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ft.sdk.gamesdk.module.login.dialog.AgreementView;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 用户协议弹框
 */
public class AgreementDialog extends Dialog {
    private Context context;
    private String agreementKey;

    public AgreementDialog(Context context, boolean cancelable) {
        super(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        this.context = context;
        setCancelable(cancelable);
    }

    public void setAgreementKey(String agreementKey) {
        this.agreementKey = agreementKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than the constructor, so the view is created only when the
        // dialog is first shown.
        setContentView(new AgreementView(context, this).getView());
        // Match-parent width and height override the window size that the style gives.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
