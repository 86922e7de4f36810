/*
 * Dispatches clicks on the phone registration screen by comparing the clicked view with
 * PhoneRegisterView's fields. Each match forwards to the VerifyCodePresenter callback, or opens
 * the shared agreement dialog when the agreement text is tapped.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.view.View;

class PhoneRegisterClickListener implements View.OnClickListener {

    final PhoneRegisterView owner;

    PhoneRegisterClickListener(PhoneRegisterView phoneRegisterView) {
        this.owner = phoneRegisterView;
    }

    @Override
    public void onClick(View v) {


        //获取验证码
        if (v == owner.getCodeButton){
            owner.callback.requestVerifyCode(owner.phoneInput,owner.getCodeButton);
        }

        if (v == owner.eyeImage) {
            owner.callback.togglePasswordVisibility(owner.eyeImage,owner.pwdInput);
        }

        //手机注册
        if (v == owner.loginButton) {
            // agreed is read at click time, so it reflects the latest checkbox state written by
            // PhoneRegisterCheckListener.
            owner.callback.register(owner.phoneInput,owner.pwdInput,owner.codeInput,owner.agreed);
        }

        //切換到 注册
        if (v == owner.regAccountLayout) {
            owner.callback.showAccountRegister();
        }

        //切換到 登録
        if (v == owner.loginLayout) {
            owner.callback.showLogin();
        }

        //点击协议名称
        if (v == owner.agreementText) {
            owner.agreementDialog.show();
        }

    }
}
