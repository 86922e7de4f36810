/*
 * Receives account switches reported by the SDK through the listener registered in
 * MainActivity.onCreate. On success it shows login_token, appid and cchid, but unlike the login
 * listeners it leaves MainActivity.loginToken unchanged. On failure it shows the message.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class SwitchAccountListener implements FTResultListener {
    final MainActivity activity;

    SwitchAccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        String token = data.getString("login_token");
        String appid = data.getString("appid");
        String cchid = data.getString("cchid");
        activity.toastView.setText("悬浮窗切换账号成功:\n\n token:\n" + token + "\n\n appid:" + appid + "\n\n cchid:" + cchid);
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("悬浮窗切换账号失败 " + message);
    }
}
