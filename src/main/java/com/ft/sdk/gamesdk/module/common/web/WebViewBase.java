/*
 * A WebView that switches on JavaScript and DOM storage when it is built, so pages that use
 * scripts and localStorage run.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * SDK 网页基础 WebView
 */
public class WebViewBase extends WebView {

    public WebViewBase(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
