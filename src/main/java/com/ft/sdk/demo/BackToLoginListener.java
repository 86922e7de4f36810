/*
 * Callback that only writes a fixed status text into MainActivity's toastView, one for success and
 * one for failure, and ignores the data, code and message.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class BackToLoginListener implements FTResultListener {
    final MainActivity activity;

    BackToLoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        activity.toastView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("不作处理");
    }
}
