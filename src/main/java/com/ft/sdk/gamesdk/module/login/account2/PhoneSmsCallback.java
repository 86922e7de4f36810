/*
 * Handles the reply to PhoneLoginController's SMS code request. Code 200 starts a 60-second
 * countdown on the send button and shows a confirmation toast. Any other code shows the server
 * message. A transport failure shows its message without starting a countdown, so the button stays
 * enabled.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient.HttpResponseListener;
import com.ft.sdk.msdk.utils.ToastUtils;

class PhoneSmsCallback implements HttpResponseListener {
    final PhoneLoginController controller;
    final TextView view;

    PhoneSmsCallback(PhoneLoginController phoneLoginController, TextView tvCode) {
        this.controller = phoneLoginController;
        this.view = tvCode;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(controller.context, message);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 200) {
            controller.startCountDown(60, view);

            ToastUtils.showToast(controller.context, "验证码已发送，请耐心等待！");
        } else {
            ToastUtils.showToast(controller.context, httpResponse.getMessage());
        }
    }
}
