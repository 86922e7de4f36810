/*
 * Relays the channel's payment result, from payPlatform, to the caller's listener held by the
 * PayOrderCallback; success is then tracked as a purchase and reported, failure only reported.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;

class PlatformPayListener implements FTResultListener {
    final PayOrderCallback parent;

    PlatformPayListener(PayOrderCallback payOrderCallback) {

        this.parent = payOrderCallback;

    }

    @Override
    public void onSuccess(Bundle params) {

        // The caller is notified before analytics and reporting run, so a throw from those comes
        // after the result is delivered.
        parent.listener.onSuccess(params);

        TeaAnalytics.getInstance().trackPurchase("gameCoin", parent.info.getProductName(), "0", 1, "weixin", "CNY", true, (int) parent.info.getDmoney());

        SdkManager.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);

    }

    @Override
    public void onFail(int code, String msg) {
        parent.listener.onFail(code, msg);
        SdkManager.getInstance().report(SDKConstant.EVENT_PAY_FAIL);

    }
}
