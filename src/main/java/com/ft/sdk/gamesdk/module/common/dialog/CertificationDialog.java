/*
 * A dialog with the ftgame_Mdialog style, which is looked up by name at construction. Its content
 * is swapped in place. initCertification shows the tips view, and onAgree replaces it with the
 * form view. Both views are built with this dialog as their owner.
 */
package com.ft.sdk.gamesdk.module.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ft.sdk.gamesdk.module.account.view.CertificationTipsView;
import com.ft.sdk.gamesdk.module.account.view.CertificationView;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 实名认证弹框：先显示提示，同意后显示认证表单
 */
public class CertificationDialog extends Dialog {
    private Context context;

    public CertificationDialog(Context context) {
        super(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        this.context = context;
    }

    /**
     * 显示实名认证提示
     */
    public void initCertification() {
        CertificationTipsView tipsView = new CertificationTipsView(context, this);
        setContentView(tipsView.getView());
    }

    /**
     * 同意提示后显示实名认证表单
     */
    public void onAgree() {
        CertificationView certificationView = new CertificationView(context, this);
        setContentView(certificationView.getView());
    }
}
