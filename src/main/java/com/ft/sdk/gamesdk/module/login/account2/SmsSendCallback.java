/*
 * Handles the reply to SmsCodeController's SMS code request. Code 200 shows a confirmation and
 * starts a 60-second countdown on the send button. Other codes show the server message. A
 * transport failure only shows a toast and leaves the button enabled for another try.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient.HttpResponseListener;
import com.ft.sdk.msdk.utils.ToastUtils;

class SmsSendCallback implements HttpResponseListener {
    final SmsCodeController controller;
    final TextView view;

    SmsSendCallback(SmsCodeController smsCodeController, TextView tvCode) {
        this.controller = smsCodeController;
        this.view = tvCode;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(controller.context, message);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 200) {

            ToastUtils.showToast(controller.context, "验证码已发送，请耐心等待！");

            controller.startCountDown(60, view);
        } else {
            ToastUtils.showToast(controller.context, httpResponse.getMessage());
        }
    }
}
