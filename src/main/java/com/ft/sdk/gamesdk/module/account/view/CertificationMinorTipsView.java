/*
 * Shows the minor-user certification notice with one styled agree button. Its
 * MinorTipsAgreeListener ends the certification step and closes the CertificationDialog.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class CertificationMinorTipsView extends BaseView {
    CertificationDialog dialog;
    Button agreeButton;
    private View contentView;

    public CertificationMinorTipsView(Context context, Dialog dialog) {
        super(context);
        // The cast needs a CertificationDialog; any other Dialog throws ClassCastException.
        this.dialog = (CertificationDialog) dialog;
    }

    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_certification_minor_tips");
        agreeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_agree_Btn","id",context));
        AppInfoUtil.applyStyle(context,agreeButton);
        return contentView;
    }

    @Override
    public void initListeners() {
        // createView must have run first, since agreeButton is assigned there.
        agreeButton.setOnClickListener(new MinorTipsAgreeListener(this));
    }
}
