/*
 * Relays the game-SDK payment result to the caller's listener held by the PayOrderCallback, then
 * records the outcome: success is tracked as a purchase and reported, failure is only reported.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;

class GameSdkPayListener implements FTResultListener {
    final PayOrderCallback parent;

    GameSdkPayListener(PayOrderCallback payOrderCallback) {

        this.parent = payOrderCallback;
    }

    @Override
    public void onSuccess(Bundle params) {
        parent.listener.onSuccess(params);
        // The amount passes through an int cast, so a fractional amount such as 6.9 would be
        // tracked as 6.
        TeaAnalytics.getInstance().trackPurchase("gameCoin", parent.info.getProductName(), "0", 1, "weixin", "CNY", true, (int) parent.info.getDmoney());
        SdkManager.getInstance().report(SDKConstant.EVENT_PAY_SUCCESS);


    }

    @Override
    public void onFail(int code, String msg) {
        parent.listener.onFail(code, msg);
        SdkManager.getInstance().report(SDKConstant.EVENT_PAY_FAIL);

    }
}
