/*
 * Reacts to an SMS code request made by PhoneLogin.sendSmsCode. A 200 reply starts a 60-second
 * countdown on the send button and confirms by toast. Any other code or a transport failure only
 * shows the message and starts no countdown.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class SmsCodeCallback implements FTHttpClient.HttpResponseListener {
    final PhoneLogin owner;
    final TextView sendCodeBtn;

    SmsCodeCallback(PhoneLogin owner, TextView sendCodeBtn) {
        this.owner = owner;
        this.sendCodeBtn = sendCodeBtn;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ToastUtils.showToast(owner.context, errorMessage);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.getCode() == 200) {
            owner.startCountdown(60, this.sendCodeBtn);
            ToastUtils.showToast(owner.context, "验证码已发送，请耐心等待！");
        } else {
            ToastUtils.showToast(owner.context, response.getMessage());
        }
    }
}
