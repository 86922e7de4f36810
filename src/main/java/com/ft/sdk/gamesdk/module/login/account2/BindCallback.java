/*
 * Handles the reply to a phone-binding request, and every response shows its message. Only code
 * 200 closes the dialog through the controller and sets GameConfig.mobileBound, which
 * AccountLoginCallback reads to skip the binding step on later logins. A failure only shows the
 * message and keeps the view open.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient.HttpResponseListener;
import com.ft.sdk.msdk.utils.ToastUtils;

class BindCallback implements HttpResponseListener {
    final SmsCodeController controller;

    BindCallback(SmsCodeController codeController) {
        this.controller = codeController;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(this.controller.context, message);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        ToastUtils.showToast(this.controller.context, httpResponse.getMessage());
        if (httpResponse.getCode() == 200) {
            this.controller.dismiss();
            GameConfig.mobileBound = true;
        }
    }
}
