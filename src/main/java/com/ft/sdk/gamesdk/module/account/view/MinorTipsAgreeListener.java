/*
 * Ends the minor-user notice. A tap on agree clears GameConfig.certificationRequired, sends an
 * empty success Bundle to SdkDelegate.errorListener, dismisses the CertificationDialog and hides
 * the login float window, the same steps as the certification close button.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.os.Bundle;
import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.core.SdkDelegate;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;

class MinorTipsAgreeListener implements View.OnClickListener{
    final CertificationMinorTipsView owner;
    MinorTipsAgreeListener(CertificationMinorTipsView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(v==owner.agreeButton){
            GameConfig.certificationRequired = false;
            SdkDelegate.errorListener.onSuccess(new Bundle());
            owner.dialog.dismiss();
            LoginFloatWindow.getInstance().hide();
        }
    }
}
