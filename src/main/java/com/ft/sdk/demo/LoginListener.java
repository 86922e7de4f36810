/*
 * Handles the login result. On success it shows login_token, appid and cchid from the Bundle and
 * saves the token into MainActivity.loginToken for the later pay request. On failure it shows the
 * message.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class LoginListener implements FTResultListener {
    final MainActivity activity;

    LoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        String token = data.getString("login_token");
        String appid = data.getString("appid");
        String cchid = data.getString("cchid");
        activity.toastView.setText("登陆成功:\n\n token:\n" + token + "\n\n appid:" + appid + "\n\n cchid:" + cchid);
        activity.loginToken = data.getString("login_token");

    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("登陆失败 ： " + message);
    }
}
