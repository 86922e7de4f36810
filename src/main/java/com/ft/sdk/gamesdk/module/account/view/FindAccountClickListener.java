/*
 * Forwards find-password clicks to the RegisterDialog set on FindAccountView. The three actions
 * are send code, toggle password visibility and submit the reset.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.view.View;

/**
 * 找回密码界面点击事件监听
 */
class FindAccountClickListener implements  View.OnClickListener{
    final FindAccountView owner;
    FindAccountClickListener(FindAccountView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (v == owner.sendCodeButton){
            // registerDialog must be set through setRegisterDialog before any click reaches here.
            owner.registerDialog.sendCode(owner.phoneField,owner.sendCodeButton);
        }
        if (v== owner.eyeIcon){
            owner.registerDialog.togglePasswordVisibility(owner.eyeIcon, owner.passwordField);
        }
        if (v == owner.submitButton){
            owner.registerDialog.findPassword(owner.phoneField, owner.passwordField, owner.codeField);
        }
    }
}
