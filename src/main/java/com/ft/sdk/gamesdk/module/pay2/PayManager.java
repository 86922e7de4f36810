/*
 * Single entry point for payment: builds the signed payment URL from MPayInfo and
 * ApiEndpoints.payCenterKey and shows it in a new PayDialog.
 */
package com.ft.sdk.gamesdk.module.pay2;

import android.content.Context;

import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.RequestParams;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;

/**
 * 支付管理类
 */
public class PayManager {

    private static PayManager instance;

    /**
     * Rechecks under the class lock so that concurrent first calls create only one instance.
     */
    private static PayManager createInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    public static PayManager getInstance() {
        return instance == null ? createInstance() : instance;
    }


    public void startPay(Context context, MPayInfo mPayInfo, FTResultListener listener) {
        // A null context returns without calling the listener.
        if (context == null) {
            return;
        }

        try {
            String url = RequestParams.buildPayUrl(context, ApiEndpoints.payCenterKey, mPayInfo);
            new PayDialog(context, url, listener).show();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(203, "支付异常");
        }


    }
}
