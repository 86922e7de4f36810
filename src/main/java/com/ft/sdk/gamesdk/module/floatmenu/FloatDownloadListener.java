/*
 * Hands every download that a page starts to WebUtil.openInBrowser, together with the float view's
 * context. Only the URL is passed on.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.webkit.DownloadListener;

import com.ft.sdk.msdk.utils.WebUtil;

class FloatDownloadListener implements DownloadListener {
    final FloatView floatView;

    FloatDownloadListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebUtil.openInBrowser(floatView.context, url);
    }
}
