/*
 * Receives the server's login-check response: transport failures become a 203 failure on the
 * result listener, while any HTTP response, whatever its status, goes to LoginListenerHandler with
 * both listeners.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.module.login.LoginListenerHandler;

class LoginResponseCallback implements FTHttpClient.HttpResponseListener {
    final Platform platform;
    final FTResultListener listener;
    final Context context;
    final MLoginListener loginListener;

    LoginResponseCallback(Platform platform, FTResultListener listener, Context context, MLoginListener loginListener) {
        this.platform = platform;

        this.listener = listener;

        this.context = context;
        this.loginListener = loginListener;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The transport code is dropped; callers only see 203 here, with the transport message
        // kept.
        listener.onFail(203, msg);
    }

    @Override
    public void onResponse(HttpResponse response) {
        LoginListenerHandler.handleLoginResponse(context, response, listener, loginListener);
    }
}
