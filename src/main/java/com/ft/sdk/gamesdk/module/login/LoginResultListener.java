/*
 * Forwards every login result to the wrapped listener. After a 205 cancel, which the login dialogs
 * report on a back press, it shows the FloatWindow button again with the stored context.
 */
package com.ft.sdk.gamesdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class LoginResultListener implements FTResultListener {
    final LoginManager manager;
    final FTResultListener listener;
    final Context context;

    LoginResultListener(LoginManager manager, FTResultListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        listener.onSuccess(bundle);
    }

    @Override
    public void onFail(int code, String msg) {
        listener.onFail(code, msg);
        // The caller is told about the cancel before the button comes back.
        if (code == 205) {
            FloatWindow.getInstance().show(context);
        }
    }
}
