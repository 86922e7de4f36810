/*
 * Handles the reply to LoginDialog.register. The reply goes to LoginResultHandler with an Account
 * holding only the password. On code 200 it dismisses the dialog, saves an image of the new name
 * and password through LoginDialog.saveAccountImage, and records the registration with
 * TeaAnalytics. A transport failure toasts and reports code 203 to the listener.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class SavedAccountLoginCallback implements FTHttpClient.HttpResponseListener {

    SavedAccountLoginCallback(LoginDialog loginDialog, String password, String name) {
        this.owner = loginDialog;
        this.password = password;
        this.account = name;
    }

    final LoginDialog owner;
    final String password;
    final String account;

    @Override
    public void onResponse(HttpResponse response) {
        Account accountInfo = new Account();
        accountInfo.setPwd(password);
        LoginResultHandler.handleLoginResponse(owner.context, response, accountInfo, owner.dialog.getListener());
        if (response.getCode() == 200) {
            owner.dialog.dismiss();
            // The credentials image is saved only for a 200 reply, after the dialog is dismissed.
            LoginDialog.saveAccountImage(owner.context, account, password);


            // The registration is recorded only on success, with "game" as the method and true as
            // the result.
            TeaAnalytics.getInstance().trackRegister("game", true);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
        owner.dialog.getListener().onFail(203, message);
    }
}
