/*
 * Handles the reply to PhoneLoginController.findPassword in the same way as a login. It shows the
 * server message, passes every response to LoginResultHandler with an Account carrying the new
 * password, and closes the dialog only on code 200. A transport failure shows its message, reports
 * code 203 to the dialog's listener and leaves the dialog open.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient.HttpResponseListener;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class LoginCallback implements HttpResponseListener {
    final PhoneLoginController controller;
    final String password;

    LoginCallback(PhoneLoginController phoneLoginController, String password) {
        this.controller = phoneLoginController;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(controller.context, message);
        controller.dialog.getListener().onFail(203, message);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        ToastUtils.showToast(controller.context, httpResponse.getMessage());

        Account account = new Account();
        account.setPwd( password);
        LoginResultHandler.handleLoginResponse(controller.context, httpResponse, account, controller.dialog.getListener());

        if (httpResponse.getCode() == 200) {
            controller.dialog.dismiss();
        }
    }
}
