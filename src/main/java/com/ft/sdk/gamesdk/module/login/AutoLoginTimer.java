/*
 * Counts down for the auto-login dialog. Its ticks do nothing. When it finishes, it dismisses the
 * dialog and requests auto-login, unless it was cancelled first.
 */
package com.ft.sdk.gamesdk.module.login;

import android.os.CountDownTimer;

class AutoLoginTimer extends CountDownTimer {
    final AutoLoginDialog dialog;

    AutoLoginTimer(AutoLoginDialog autoLoginDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = autoLoginDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // 倒计时结束，自动登录
        dialog.dismiss();
        dialog.requestAutoLogin();
    }
}
