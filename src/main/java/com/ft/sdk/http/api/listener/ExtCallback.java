/*
 * Two outcomes: a parsed HttpResponse on success, or a code and a message on failure.
 */
package com.ft.sdk.http.api.listener;

import com.ft.sdk.http.api.HttpResponse;

/**
 * Result of ExtHttpManager.extReauset.
 */
public interface ExtCallback {

    void onSuccess(HttpResponse response);

    void onFail(int code, String message);
}
