/*
 * Exposes payClose, paySuccess and payFail to page JavaScript; each one only writes its own name
 * to the warning log.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ft.sdk.msdk.utils.LogUtil;

/**
 * js 调用 native 的基础类
 */
public class JsBridgeBase {
    private Activity activity;
    private WebView webView;

    public JsBridgeBase(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Without this annotation, a method is not reachable from JavaScript on API 17 and later.
     */
    @JavascriptInterface
    public void payClose() {
        LogUtil.w("payClose");
    }

    @JavascriptInterface
    public void paySuccess() {
        LogUtil.w("paySuccess");
    }

    @JavascriptInterface
    public void payFail() {
        LogUtil.w("payFail");
    }
}
