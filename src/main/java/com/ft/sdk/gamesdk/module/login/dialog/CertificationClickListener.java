/*
 * Sorts clicks in CertificationView by comparing the clicked view with the owner's buttons. The
 * submit button starts submitCertification. The close button clears the certification flag, calls
 * SdkDelegate.errorListener.onSuccess with an empty Bundle, dismisses the dialog and hides the
 * login float window.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.os.Bundle;
import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.core.SdkDelegate;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;

class CertificationClickListener implements View.OnClickListener {
    final CertificationView owner;

    CertificationClickListener(CertificationView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.submitButton) {
            owner.submitCertification();
        }
        if (view == owner.closeButton) {
            GameConfig.certificationRequired = false;
            SdkDelegate.errorListener.onSuccess(new Bundle());
            owner.dialog.dismiss();
            LoginFloatWindow.getInstance().hide();
        }
    }
}
