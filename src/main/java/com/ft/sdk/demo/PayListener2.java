/*
 * Pay result callback that shows a fixed success or failure text in MainActivity's toastView and
 * discards the Bundle, error code and message.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class PayListener2 implements FTResultListener {
    final MainActivity activity;

    PayListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        activity.toastView.setText("支付成功");
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.toastView.setText("支付失败");
    }
}
