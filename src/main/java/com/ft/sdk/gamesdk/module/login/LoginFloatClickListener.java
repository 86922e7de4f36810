/*
 * Reports a float-click event, then posts message 0 after 100 ms and message 2 after 200 ms to
 * LoginFloatWindow's handler, but only when the floating button itself is clicked.
 */
package com.ft.sdk.gamesdk.module.login;

import android.view.View;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.msdk.model.SDKConstant;

class LoginFloatClickListener implements View.OnClickListener {
    final LoginFloatWindow floatWindow;

    LoginFloatClickListener(LoginFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onClick(View view) {
        if (view == floatWindow.view) {
                SdkManager.getInstance().report(SDKConstant.EVENT_CLICK_FLOAT);
                floatWindow.handler.sendEmptyMessageDelayed(0, 100);
                floatWindow.handler.sendEmptyMessageDelayed(2, 200);
        }
    }
}
