/*
 * Adapts FTHttpClient's response listener to an ExtCallback: a failure passes its code and message
 * to onFail, and a response goes unchanged to onSuccess.
 */
package com.ft.sdk.http.api;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;

class ExtCallbackAdapter implements FTHttpClient.HttpResponseListener {
    final ExtHttpManager manager;
    final ExtCallback callback;
    ExtCallbackAdapter(final ExtHttpManager manager, final ExtCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFail(code, message);
    }

    @Override
    public void onResponse(HttpResponse resp) {
        callback.onSuccess(resp);
    }
}
