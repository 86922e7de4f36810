/*
 * Dispatches clicks on CertificationTipsView. Agree hands control to the dialog's onAgree, and the
 * in-game area only dismisses the dialog.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.view.View;

class CertificationTipsClickListener implements View.OnClickListener {
    final CertificationTipsView owner;
    CertificationTipsClickListener(CertificationTipsView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 点击确定，进入下一步
        if(v == owner.agreeButton){
            owner.dialog.onAgree();
        }
        // 点击后直接关闭弹框
        if(v == owner.ingameButtonLayout){
            owner.dialog.dismiss();
        }
    }
}
