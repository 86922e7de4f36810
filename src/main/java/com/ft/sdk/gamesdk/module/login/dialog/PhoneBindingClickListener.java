/*
 * Routes clicks in PhoneBindingView to its SmsCodeController. Close dismisses and stores whether
 * the agreement box was checked, while send-code and submit pass the input views along. Clicks on
 * the input fields match none of the buttons and do nothing.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.view.View;

import com.ft.sdk.gamesdk.data.prefs.BindPrefs;

class PhoneBindingClickListener implements View.OnClickListener {
    final PhoneBindingView owner;

    PhoneBindingClickListener(PhoneBindingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.closeButton) {
            owner.loginFlow.dismiss();
            // Stores the current agreed value, even when the user closes without submitting.
            BindPrefs.setGameBindChecked(owner.context, owner.agreed);
        }
        if (view == owner.sendCodeButton) {
            owner.loginFlow.sendCode(owner.phoneInput, owner.sendCodeButton);
        }
        if (view == owner.submitButton) {
            owner.loginFlow.submit(owner.phoneInput, owner.codeInput);
        }
    }
}
