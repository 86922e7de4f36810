/*
 * Links page-load events from the web clients to PayDialog's loading indicator and turns page
 * errors into a failure report.
 */
package com.ft.sdk.gamesdk.module.pay2;

import com.ft.sdk.gamesdk.module.common.web.WebPageCallback;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;
import com.ft.sdk.msdk.utils.ToastUtils;

class PayWebCallback implements WebPageCallback {
    final PayDialog dialog;
    PayWebCallback(final PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(String url) {
        dialog.showLoading();
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress 42 becomes " 42 %" as the indicator's message.
        dialog.updateLoadingProgress(" " + progress + " %");
    }

    @Override
    public void onPageFinished() {
        try {
            dialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Reports directly, without the handler's isShowing check; the toast in finally is shown
        // even when a listener exists or the dismiss fails.
        if (dialog.listener != null) {
            dialog.listener.onFail(203, message);//错误
        }
        try {
            dialog.dismiss();
            LoginFloatWindow.getInstance().show(dialog.context);//显示悬浮按钮
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastUtils.showToast(dialog.context, message);
        }
    }
}
