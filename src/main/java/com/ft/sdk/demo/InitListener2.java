/*
 * Sets MainActivity.initialized when the SDK reports init success, which unlocks the login and
 * change-account buttons. On failure it only shows the message, so the flag stays false.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class InitListener2 implements FTResultListener {
    final MainActivity activity;

    InitListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        activity.toastView.setText("初始化成功");
        activity.initialized = true;
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("初始化失败：" + message);
    }
}
