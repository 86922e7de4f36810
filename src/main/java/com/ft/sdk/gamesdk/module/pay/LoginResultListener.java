/*
 * Passes login results to the caller's listener unchanged. On failure code 205 it also shows the
 * login float window again, after the caller has been told.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class LoginResultListener implements FTResultListener {

    final LoginLauncher owner;

    final FTResultListener listener;

    final Context context;

    LoginResultListener(LoginLauncher loginLauncher, FTResultListener listener, Context context) {
        this.owner = loginLauncher;
        this.listener = listener;
        this.context = context;

    }

    @Override
    public void onSuccess(Bundle info) {
        listener.onSuccess(info);
    }

    @Override
    public void onFail(int resultCode, String message) {
        listener.onFail(resultCode, message);
        // Only code 205 restores the window; other failures leave it hidden, as showLoginDialog
        // left it.
        if (resultCode == 205) {
            LoginFloatWindow.getInstance().show(context);
        }

    }
}
