/*
 * Dispatches clicks on the account registration screen by comparing the clicked view to
 * RegisterView's fields. Each match forwards to the LoginDialog callback, or shows the agreement
 * dialog when the agreement text is tapped.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterView owner;

    RegisterClickListener(RegisterView registerView) {
        this.owner = registerView;
    }

    @Override
    public void onClick(View v) {

        if (v == owner.eyeImage) {
            owner.callback.togglePasswordVisibility(owner.eyeImage,owner.pwdInput);
        }

        //注册
        if (v == owner.registerButton) {
            // agreed is read at click time: it starts true and changes only when the checkbox is
            // toggled.
            owner.callback.register(owner.accountInput, owner.pwdInput,owner.agreed);
        }

        //手机注册
        if (v == owner.phoneRegLayout) {
            owner.callback.showPhoneRegister();
        }

        //切换到 登録
        if (v == owner.loginLayout) {
            owner.callback.showLogin();
        }

        //点击协议名称
        if (v == owner.agreementText) {
            owner.agreementDialog.show();
        }

    }


}
