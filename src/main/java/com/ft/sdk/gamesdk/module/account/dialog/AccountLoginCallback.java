/*
 * Handles the server reply to an account login started by AccountLoginDialog.login. Every reply
 * first goes to LoginResultHandler with an Account that holds only the typed password. On code
 * 200, GameConfig.mobileBound and GameConfig.bindMobileFlag then decide whether the shared dialog
 * closes or switches to the bind-phone view. A transport failure shows a toast and reports code
 * 203 to the dialog's listener.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.data.prefs.BindPrefs;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.ToastUtils;

class AccountLoginCallback implements FTHttpClient.HttpResponseListener {

    AccountLoginCallback(AccountLoginDialog accountLoginDialog, String password) {
        this.owner = accountLoginDialog;
        this.password = password;
    }

    final AccountLoginDialog owner;
    final String password;

    @Override
    public void onResponse(HttpResponse response) {
        // Only the password is set here, because the password is the one thing the callback knows
        // that the response does not carry back.
        Account account = new Account();
        account.setPwd(password);
        LoginResultHandler.handleLoginResponse(owner.context, response, account, owner.dialog.getListener());
        if (response.getCode() == 200) {
            // When the phone is already bound, every prompt is skipped and the dialog closes. When
            // it is unbound, flag "0" closes the dialog, "1" defers to the user's stored check in
            // BindPrefs, and "2" always shows binding. Any other flag value leaves the dialog as
            // it is.
            if (!GameConfig.mobileBound)
            {
                if (GameConfig.bindMobileFlag.equals("0"))
                {
                    //不选绑定手机
                    owner.dialog.dismiss();
                }
                else
                if (GameConfig.bindMobileFlag.equals("1"))
                {
                    //绑定手机选框
                    if (!BindPrefs.isGameBindChecked(owner.context) )
                    {
                        //选框没有勾选不再提示，弹窗绑定手机界面
                        owner.dialog.showBindPhoneView();
                    }
                    else
                    {
                        //已经勾选相关选项，不再弹窗
                        owner.dialog.dismiss();
                    }
                }
                else
                if (GameConfig.bindMobileFlag.equals("2"))
                {
                    //弹窗绑定手机界面
                    owner.dialog.showBindPhoneView();
                    // Only flag "2" also calls setCancelable(false), so the bind view it opens is
                    // the forced variant of the prompt.
                    owner.dialog.setCancelable(false);
                }
            }
            else
            {
                owner.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
        // The listener always gets 203 here, whatever code the client reported; the received code
        // is not forwarded.
        owner.dialog.getListener().onFail(203, message);
    }
}
