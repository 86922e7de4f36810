package com.ft.sdk.gamesdk.module.login;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.data.prefs.BindPrefs;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.module.login.LoginResultHandler;

class AutoLoginCallback implements FTHttpClient.HttpResponseListener {
    final AutoLoginDialog loginDialog;

    AutoLoginCallback(AutoLoginDialog autoLoginDialog) {
        loginDialog = autoLoginDialog;
    }

    @Override
    public void onFailure(int responseCode, String errorString) {
        // 请求失败时显示登陆窗口
        if (!loginDialog.loginDialog.isShowing()) {
            if (loginDialog.context == null) {
                return;
            }
            if (loginDialog.loginDialog == null) {
                return;
            }
            loginDialog.loginDialog.show();
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || loginDialog.context == null || loginDialog.listener == null) {
            loginDialog.loginDialog.show();
            return;
        }
        if (response.getCode() == 200) {
            LoginResultHandler.handleLoginResponse(loginDialog.context, response, null,
                    loginDialog.listener);
            // 按绑定配置决定是否显示绑定手机页面
            if (GameConfig.mobileBound == true) {
                return;
            }
            if (loginDialog.loginDialog == null) {
                return;
            }
            if (loginDialog.loginDialog.isShowing()) {
                return;
            }
            if (loginDialog.context == null) {
                return;
            }
            if (GameConfig.bindMobileFlag.equals("0")) {
                // 关闭绑定
                return;
            }

            if (GameConfig.bindMobileFlag.equals("1")) {
                // 弱绑定
                if (BindPrefs.isGameBindChecked(
                        loginDialog.context)) {
                    // 本地缓存--检测绑定
                    return;
                }
                loginDialog.loginDialog.show();
                loginDialog.loginDialog.showBindPhoneView();

            } else if (GameConfig.bindMobileFlag.equals("2")) {
                // 强绑定
                loginDialog.loginDialog.setCancelable(false);
                loginDialog.loginDialog.show();
                loginDialog.loginDialog.showBindPhoneView();
            }
        } else {
            loginDialog.loginDialog.show();
        }
    }
}
