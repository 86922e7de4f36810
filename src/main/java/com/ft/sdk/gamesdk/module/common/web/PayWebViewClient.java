/*
 * Relays a WebView's page start, page finish and load errors to a WebPageCallback. Each event
 * first runs the default WebViewClient handling. The start event passes its URL on; the finish
 * event passes nothing on.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载开始、结束、出错通知回调
 */
public class PayWebViewClient extends WebViewClient {
    Context context;
    WebPageCallback callback;

    public PayWebViewClient(Context context, WebPageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the description crosses this boundary; errorCode and failingUrl are dropped, so the
        // callback cannot tell errors apart by code.
        callback.onError(description);
    }
}
