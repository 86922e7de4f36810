/*
 * Handles the result of platform SDK initialization: on success it initializes and notifies
 * SdkManager, stamps a session time, then either continues platform init or shows the splash; on
 * failure it reports and forwards to the API's init listener.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.LogUtil;

class BaseInitCallback implements FTResultListener {
    final BaseFTGameApi api;

    BaseInitCallback(BaseFTGameApi baseFTGameApi) {

        this.api = baseFTGameApi;
    }


    @Override
    public void onSuccess(Bundle params) {
        LogUtil.w("初始化完成");
        SdkManager sdkManager = SdkManager.getInstance();
        sdkManager.init(api.context, BaseFTGameApi.initParams);
        sdkManager.report(SDKConstant.EVENT_INIT_SUCCESS);

        // Session time is whole epoch seconds as a string, e.g. 12345678 ms becomes "12345".
        GameConfig.sessionTime = System.currentTimeMillis() / 1000 + "";
        if ("1".equals(GameConfig.splashFlag)) {
            api.initPlatformSDK(api.baseInitListener);
        } else {

            api.showSplash();
        }


    }

    @Override
    public void onFail(int code, String msg) {
        SdkManager.getInstance().report(SDKConstant.EVENT_INIT_FAIL);
        api.baseInitListener.onFail(code, msg);
    }
}
