/*
 * Bridges the init HTTP request to its result listener. Replies go to InitResponseHandler to be
 * decrypted and parsed, and transport failures go straight to the listener.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class AppKeyCallback implements FTHttpClient.HttpResponseListener {

    final InitManager manager;
    final Context context;
    final FTResultListener listener;

    AppKeyCallback(InitManager manager, Context context, FTResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {

        InitResponseHandler.handle(context, response, listener);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // statusCode is dropped. The listener only sees code 203, the same code
        // InitResponseHandler reports for its own failures.
        listener.onFail(203, message);
    }

}
