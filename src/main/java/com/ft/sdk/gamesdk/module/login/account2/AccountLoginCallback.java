/*
 * Handles the reply to an account and password login. On failure it shows the server message and
 * reports code 203 to the dialog's listener. Every response first goes to LoginResultHandler with
 * an Account that carries only the typed password. On code 200 the dialog then either closes or
 * switches to the phone-binding view, based on GameConfig.mobileBound and bindMobileFlag.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.data.prefs.BindPrefs;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient.HttpResponseListener;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class AccountLoginCallback implements HttpResponseListener {
    final AccountLoginController controller;
    final String password;

    AccountLoginCallback(AccountLoginController accountLoginController, String password) {
        this.controller = accountLoginController;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(controller.context, message);
        controller.dialog.getListener().onFail(203, message);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {

        Account account = new Account();
        account.setPwd( password);

        // Runs for every response, not only 200, so result handling and listener notification
        // happen before the dialog decides what to show.
        LoginResultHandler.handleLoginResponse(controller.context, httpResponse, account, controller.dialog.getListener());


        if (httpResponse.getCode() == 200) {


            // An account that is already bound skips the flag checks and just closes the dialog
            // below.
            if (!GameConfig.mobileBound) {

                if (GameConfig.bindMobileFlag.equals("0")) {

                    controller.dialog.dismiss();
                    return;

                } else if(GameConfig.bindMobileFlag.equals("1")) {

                    // With flag "1" the binding view is offered only until BindPrefs records it as
                    // checked; after that the dialog simply closes.
                    if(!BindPrefs.isGameBindChecked(controller.context)) {

                        controller.dialog.showBindPhoneView();

                        return;
                    }

                    controller.dialog.dismiss();

                    return;

                } else if(GameConfig.bindMobileFlag.equals("2")) {

                    controller.dialog.showBindPhoneView();
                    // Flag "2" shows the binding view and makes the dialog non-cancelable, so the
                    // user cannot back out of it.
                    controller.dialog.setCancelable(false);

                    return;

                }

                // Any other flag value leaves the dialog open as it is.
                return;
            }
            controller.dialog.dismiss();
        }
    }
}
