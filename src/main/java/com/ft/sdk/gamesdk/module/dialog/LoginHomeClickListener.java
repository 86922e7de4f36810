/*
 * Routes clicks from the login screen's widgets to its AccountLoginDialog callback. It matches the
 * clicked view by reference against fields of the owning LoginHomeView and passes along the input
 * widgets each action needs.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.view.View;

class LoginHomeClickListener implements View.OnClickListener {

    final LoginHomeView owner;

    LoginHomeClickListener(LoginHomeView homeView) {
        this.owner = homeView;
    }

    @Override
    public void onClick(View v) {

        if (v == owner.forgetPwdLayout){
            owner.callback.showFindPassword();
        }

        if (v == owner.phoneRegLayout){
            owner.callback.showPhoneRegister();
        }

        if (v == owner.fastRegLayout) {
            owner.callback.showAccountRegister();
        }

        if (v == owner.loginButton){
            owner.callback.login(owner.usernameInput,owner.pwdInput);
        }

        if (v==owner.arrowLayout){
            owner.callback.showAccountList(owner.usernameInput,owner.pwdInput,owner.unameLayout);
        }

        if (v==owner.eyeImage){
            owner.callback.togglePasswordVisibility(owner.eyeImage,owner.pwdInput);
        }
    }
}
