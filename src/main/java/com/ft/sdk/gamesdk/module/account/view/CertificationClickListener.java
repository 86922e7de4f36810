/*
 * Routes clicks on the certification form. The complete button submits the form, and the close
 * button skips certification.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.os.Bundle;
import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.core.SdkDelegate;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;

class CertificationClickListener implements View.OnClickListener{
    final CertificationView owner;

    CertificationClickListener(CertificationView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v==owner.completeButton){
            owner.submitCertification();
        }
        if (v==owner.closeButton){
            // Closing clears certificationRequired and sends an empty success Bundle to
            // SdkDelegate.errorListener. It then dismisses the dialog and hides the login float
            // window.
            GameConfig.certificationRequired = false;
            SdkDelegate.errorListener.onSuccess(new Bundle());
            owner.dialog.dismiss();
            LoginFloatWindow.getInstance().hide();
            //通知回调实名认证弹框已关闭
            if (owner.exitDialog != null){
                owner.exitDialog.dismiss();
            }
        }
    }
}
