/*
 * Reports a float-click event, then asks FloatWindow's handler to dock the button at the screen
 * edge after 100 ms and to open the panel after 200 ms.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.view.View;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.msdk.model.SDKConstant;

class FloatClickListener implements View.OnClickListener {
    final FloatWindow floatWindow;

    FloatClickListener(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onClick(View view) {
        // Only a click on the floating button itself counts. The touch listener forwards taps here
        // through performClick.
        if (view == floatWindow.view) {
            SdkManager.getInstance().report(SDKConstant.EVENT_CLICK_FLOAT);
            floatWindow.handler.sendEmptyMessageDelayed(0, 100);
            floatWindow.handler.sendEmptyMessageDelayed(2, 200);
        }
    }
}
