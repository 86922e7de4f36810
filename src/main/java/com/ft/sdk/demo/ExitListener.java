/*
 * Reacts to the SDK's exit result. On success it writes a message into the activity's toastView
 * and finishes the activity. On failure it shows the message it was given and the activity keeps
 * running.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * Ends the demo when the SDK's exit dialog confirms the exit.
 */
class ExitListener implements FTResultListener {
    final MainActivity activity;

    ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        activity.toastView.setText("退出游戏");
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("退出失败：" + message);
    }
}
