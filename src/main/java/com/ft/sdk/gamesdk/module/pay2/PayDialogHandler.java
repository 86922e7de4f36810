/*
 * Runs each result code from PayDialog.sendPayResult on the dialog's looper thread: it stops the
 * page loading, closes the dialog if it is still showing, restores the floating login button and
 * reports the code through the matching PayDialog method.
 */
package com.ft.sdk.gamesdk.module.pay2;

import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 支付界面消息
 */
class PayDialogHandler extends Handler {

    final PayDialog dialog;

    PayDialogHandler(final PayDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Errors from stopping are swallowed so that closing and reporting still go ahead.
        try {
            if (dialog.webView != null) {
                dialog.webView.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The isShowing check makes only the first code report; later codes, or any sent after
        // PayWebCallback.onError dismissed the dialog, stop here.
        if (dialog.isShowing()) {
            dialog.dismiss();
            LoginFloatWindow.getInstance().show(dialog.context);//显示悬浮按钮
        } else {
            // already closed, and its result already reported
            return;
        }
        // Codes 0 to 2 report and 3 only logs; any other value reports nothing, though the dialog
        // is already closed.
        switch (msg.what) {
            case 0:
                dialog.onPayFail("支付失败");
                break;
            case 1:
                dialog.onPaySuccess();
                break;
            case 2:
                dialog.onPayCancel("支付取消");
                break;
            case 3:
                LogUtil.w("支付跳转");
                break;

        }
    }
}
