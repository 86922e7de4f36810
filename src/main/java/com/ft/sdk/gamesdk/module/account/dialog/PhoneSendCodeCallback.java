/*
 * Handles the reply to a bind-phone SMS request. A 200 reply shows a sent notice and starts a
 * 60-second countdown on the button through owner.startCountdown. Any other code shows the
 * server's message and leaves the button enabled. A transport failure only toasts.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class PhoneSendCodeCallback implements FTHttpClient.HttpResponseListener {

    PhoneSendCodeCallback(PhoneCodeDialog phoneCodeDialog, TextView verificationCodeButton) {
        this.owner = phoneCodeDialog;
        this.view = verificationCodeButton;
    }

    final PhoneCodeDialog owner;
    final TextView view;

    @Override
    public void onResponse(HttpResponse response) {
        if (response.getCode() == 200)
        {
            ToastUtils.showToast(owner.context, "验证码已发送，请耐心等待！");
            owner.startCountdown(60, view);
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
