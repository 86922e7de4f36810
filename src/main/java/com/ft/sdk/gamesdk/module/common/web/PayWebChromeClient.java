/*
 * Forwards each WebView progress update, from 0 to 100, to a WebPageCallback.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度通知回调
 */
public class PayWebChromeClient extends WebChromeClient {
    Context context;
    WebPageCallback callback;

    public PayWebChromeClient(Context context, WebPageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Runs after the default handling; a null callback throws on the first progress event.
        callback.onProgressChanged(newProgress);
    }
}
