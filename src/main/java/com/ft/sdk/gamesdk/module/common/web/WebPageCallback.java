/*
 * Receives the load events relayed by PayWebViewClient and PayWebChromeClient.
 */
package com.ft.sdk.gamesdk.module.common.web;

/**
 * 网页加载回调
 */
public interface WebPageCallback {
    void onPageStarted(String url);

    void onProgressChanged(int progress);

    void onPageFinished();

    void onError(String message);
}
