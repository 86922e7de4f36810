/*
 * Handles the result of the auto-login request sent by AutoLoginDialog. A failure, a missing
 * response or a non-200 code falls back to showing the manual LoginDialog. On success the result
 * goes to the caller's listener, and the binding config decides whether that same dialog opens on
 * the phone-binding page.
 */
package com.ft.sdk.gamesdk.module.login;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.data.prefs.BindPrefs;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.module.login.LoginResultHandler;

class AutoLoginCallback implements FTHttpClient.HttpResponseListener {
    final AutoLoginDialog dialog;

    AutoLoginCallback(AutoLoginDialog autoLoginDialog) {
        dialog = autoLoginDialog;
    }

    @Override
    public void onFailure(int responseCode, String errorString) {
        // 请求失败时显示登陆窗口
        if (!dialog.loginDialog.isShowing()) {
            if (dialog.context == null) {
                return;
            }
            if (dialog.loginDialog == null) {
                return;
            }
            dialog.loginDialog.show();
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || dialog.context == null || dialog.listener == null) {
            dialog.loginDialog.show();
            return;
        }
        if (response.getCode() == 200) {
            // The caller's listener receives the login result here, before any binding page is
            // shown.
            LoginResultHandler.handleLoginResponse(dialog.context, response, null,
                    dialog.listener);
            // 按绑定配置决定是否显示绑定手机页面
            if (GameConfig.mobileBound) {
                return;
            }
            if (dialog.loginDialog == null) {
                return;
            }
            if (dialog.loginDialog.isShowing()) {
                return;
            }
            if (dialog.context == null) {
                return;
            }
            // bindMobileFlag "0" means no binding, "1" weak binding and "2" forced binding. Any
            // other value shows nothing.
            if (GameConfig.bindMobileFlag.equals("0")) {
                // 关闭绑定
                return;
            }

            if (GameConfig.bindMobileFlag.equals("1")) {
                // 弱绑定
                if (BindPrefs.isGameBindChecked(
                        dialog.context)) {
                    // 本地缓存--检测绑定
                    return;
                }
                // show() must come first. LoginDialog builds its pages in onCreate, which runs on
                // the first show, so showBindPhoneView would otherwise find no content layout.
                dialog.loginDialog.show();
                dialog.loginDialog.showBindPhoneView();

            } else if (GameConfig.bindMobileFlag.equals("2")) {
                // 强绑定
                dialog.loginDialog.setCancelable(false);
                dialog.loginDialog.show();
                dialog.loginDialog.showBindPhoneView();
            }
        } else {
            dialog.loginDialog.show();
        }
    }
}
