/*
 * Handles the server reply to an account-name registration started by AccountLogin.register. Every
 * response goes through LoginResultHandler with an Account carrying the typed password. Only a 200
 * code then closes the dialog, saves the credential image and reports the registration to
 * analytics.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class AccountLoginCallback2 implements FTHttpClient.HttpResponseListener {
    final AccountLogin owner;
    final String password;
    final String account;

    AccountLoginCallback2(AccountLogin owner, String password, String account) {
        this.owner = owner;
        this.password = password;
        this.account = account;
    }
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ToastUtils.showToast(owner.context, errorMessage);
        // Failures reach the dialog's listener with the fixed code 203, whatever errorCode the
        // client passed.
        owner.host.getListener().onFail(203, errorMessage);
    }

    @Override
    public void onResponse(HttpResponse response) {
        Account account = new Account();
        account.setPwd(password);
        LoginResultHandler.handleLoginResponse(owner.context, response, account, owner.host.getListener());
        // handleLoginResponse is given every response whatever its code; the steps below run only
        // for code 200.
        if (response.getCode() == 200) {
            owner.host.dismiss();
            AccountLogin.saveAccountImage(owner.context, this.account, password);
            TeaAnalytics.getInstance().trackRegister("game", true);
        }
    }
}
