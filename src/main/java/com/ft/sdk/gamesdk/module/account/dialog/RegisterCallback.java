/*
 * Handles the reply to RegisterDialog.findPassword. The server message is always toasted. The
 * reply goes to LoginResultHandler with an Account holding the new password, the same way a login
 * reply is handled. The dialog is dismissed on code 200. A transport failure toasts and reports
 * code 203 to the listener.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class RegisterCallback implements FTHttpClient.HttpResponseListener {

    RegisterCallback(RegisterDialog registerDialog, String password) {
        this.owner = registerDialog;
        this.password = password;
    }

    final RegisterDialog owner;
    final String password;

    @Override
    public void onResponse(HttpResponse response) {
        ToastUtils.showToast(owner.context, response.getMessage());
        Account account = new Account();
        account.setPwd(password);
        LoginResultHandler.handleLoginResponse(owner.context, response, account, owner.dialog.getListener());
        if (response.getCode() == 200) {
            owner.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
        owner.dialog.getListener().onFail(203, message);
    }
}
