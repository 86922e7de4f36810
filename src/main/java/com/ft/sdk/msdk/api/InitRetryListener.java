/*
 * When the splash screen closes, resumes initialization by calling the API's initPlatformSDK with
 * its shared init listener.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.msdk.module.views.splash.SplashCloseListener;

class InitRetryListener implements SplashCloseListener {
    final BaseFTGameApi api;

    InitRetryListener(BaseFTGameApi baseFTGameApi) {

        this.api = baseFTGameApi;
    }

    @Override
    public void onClose() {
        api.initPlatformSDK(api.baseInitListener);

    }
}
