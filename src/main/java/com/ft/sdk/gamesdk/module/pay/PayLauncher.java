/*
 * Starts a payment by building the pay-center URL from the order info and showing it in a
 * PayDialog, through one lazily created shared launcher.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.Context;

import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.RequestParams;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;

public class PayLauncher {
    private static PayLauncher instance;

    private static PayLauncher initInstance() {

        synchronized (PayLauncher.class) {
            if (instance == null) {
                instance = new PayLauncher();
            }
        }
        return instance;
    }

    public static PayLauncher getInstance() {
        return instance == null ? initInstance() : instance;
    }

    public void startPay(Context context, MPayInfo info, FTResultListener listener) {

        // A null context ends the call silently, and the listener is not told.
        if (context == null) {
            return;
        }
        try {
            String url = RequestParams.buildPayUrl(context, ApiEndpoints.payCenterKey, info);
            PayDialog payDialog = new PayDialog(context, url, listener);
            payDialog.show();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(203, "支付异常");
        }
    }

}
