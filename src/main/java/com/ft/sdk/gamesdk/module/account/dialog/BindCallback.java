/*
 * Receives the reply to the phone registration that VerifyCodePresenter.register sends, and uses
 * the presenter's context and LoginDialog to report the result to the dialog's listener.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * Handles the phone-register response. Every response, success or not, goes to LoginResultHandler with
 * an Account carrying the entered password.
 */
class BindCallback implements FTHttpClient.HttpResponseListener{
    final VerifyCodePresenter presenter;
    final String password;
    BindCallback(VerifyCodePresenter presenter , String password){
        this.presenter = presenter;
        this.password = password;
    }
    @Override
    public void onResponse(HttpResponse response) {
        Account account = new Account();
        account.setPwd(password);
        LoginResultHandler.handleLoginResponse(presenter. context,response,account,presenter.dialog.getListener());
        // Only code 200 closes the dialog and records a successful game registration. Any other
        // code leaves the dialog open after LoginResultHandler has run.
        if (response.getCode() == 200){
            presenter.dialog.dismiss();
            TeaAnalytics.getInstance().trackRegister("game",true);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(presenter.context, message);
        // A transport failure skips LoginResultHandler and reports code 203 with the failure
        // message to the dialog listener, after a toast.
        presenter.dialog.getListener().onFail(203, message);
    }
}
