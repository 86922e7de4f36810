/*
 * Handles the result of an account change the user starts. On success it shows login_token, appid
 * and cchid from the returned Bundle and stores the token in MainActivity.loginToken, where the
 * pay button reads it. On failure it shows the message.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class ChangeAccountListener implements FTResultListener {
    final MainActivity activity;

    ChangeAccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        String token = data.getString("login_token");
        String appid = data.getString("appid");
        String cchid = data.getString("cchid");
        activity.toastView.setText("主动切换账号成功:\n\n token:\n" + token + "\n\n appid:" + appid + "\n\n cchid:" + cchid);
        activity.loginToken = data.getString("login_token");

    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("切换账号失败 ： " + message);
    }
}
