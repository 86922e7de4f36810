/*
 * Handles the reply to an SMS code request. On code 200 it starts the presenter's countdown on the
 * code button and shows a sent notice; otherwise it only toasts the server message.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.widget.TextView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class CodeSendCallback implements FTHttpClient.HttpResponseListener{
    final TextView codeView;
    final VerifyCodePresenter presenter;
     CodeSendCallback(VerifyCodePresenter presenter , TextView codeView){
        this.presenter = presenter;
        this.codeView = codeView;
    }
    @Override
    public void onResponse(HttpResponse response) {
        if (response.getCode() == 200){
            // The value is in seconds; startCountDown turns 60 into 60000 ms and keeps the button
            // disabled until the timer finishes.
            presenter.startCountDown(60L,codeView);
            ToastUtils.showToast(presenter.context ,"验证码已发送，请耐心等待！");
        }else {
            ToastUtils.showToast(presenter.context ,response.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // A network failure only shows a toast and starts no countdown.
        ToastUtils.showToast(presenter.context, message);
    }
}
