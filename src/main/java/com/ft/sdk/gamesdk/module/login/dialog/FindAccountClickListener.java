/*
 * Sorts clicks in FindAccountView by comparing the view with the owner's fields. The send-code
 * button, the eye icon and the submit button each call the owner's listener with the inputs it
 * needs. Any other view does nothing.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.view.View;

class FindAccountClickListener implements View.OnClickListener {
    final FindAccountView owner;

    FindAccountClickListener(FindAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.sendCodeButton) {
            owner.listener.sendCode(owner.phoneInput, owner.sendCodeButton);
        }
        if (view == owner.eyeIcon) {
            owner.listener.togglePasswordVisibility(owner.eyeIcon, owner.passwordInput);
        }
        if (view == owner.submitButton) {
            owner.listener.findPassword(owner.phoneInput, owner.passwordInput, owner.codeInput);
        }
    }
}
