/*
 * Handles the reply to a password-reset SMS request. On code 200 it starts the 60-second countdown
 * first and then shows the sent notice. Other codes show the server's message and leave the button
 * enabled. A transport failure only toasts.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class RegisterSendCodeCallback implements FTHttpClient.HttpResponseListener {

    RegisterSendCodeCallback(RegisterDialog registerDialog, TextView view) {
        this.owner = registerDialog;
        this.view = view;
    }

    final RegisterDialog owner;
    final TextView view;

    @Override
    public void onResponse(HttpResponse response) {
        if (response.getCode() == 200)
        {
            owner.startCountdown(60, view);
            ToastUtils.showToast(owner.context, "验证码已发送，请耐心等待！");
        }
        else
        {
            ToastUtils.showToast(owner.context, response.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
    }
}
