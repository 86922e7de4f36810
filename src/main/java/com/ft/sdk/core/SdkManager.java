/*
 * Lazily created singleton that stores the parameters and HTTP client set by init; report only
 * reaches the client once init has run, so events sent earlier are dropped without error.
 */
package com.ft.sdk.core;

import android.content.Context;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.model.init.InitParams;

/**
 * Forwards report data to the HTTP API when the SDK type (usesdk) is 100.
 */
public class SdkManager {

    public static SdkManager instance;

    public static byte[] LOCK = new byte[0];

    private AccountApi httpClient;

    private InitParams initParams;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, InitParams initParams) {
        this.initParams = initParams;
        // The client is built once, from the first context. A later init replaces the parameters
        // but keeps that first client.
        if (httpClient == null) {
            httpClient = new AccountApi(context);
        }
    }

    public void report(String event) {
        if (httpClient == null) {
            return;
        }
        if (initParams == null) {
            return;
        }
        if (initParams.getUsesdk() == 100) {
            httpClient.report(event);
        }
    }
}
