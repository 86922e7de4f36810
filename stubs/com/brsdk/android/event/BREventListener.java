// Stand-in for the BRSdk channel SDK (sign-in and billing service): the listener that receives
// every result of BRSdkApi, always on the main looper.
package com.brsdk.android.event;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;

public interface BREventListener {

    void onProtocolEnd(BRSdkState brSdkState);

    void onInitFinished(BRSdkState brSdkState);

    void onLoginFinished(BRSdkState brSdkState, BRSdkUser brSdkUser);

    void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay);

    void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole);

    void onLogoutFinished(BRSdkState brSdkState);

    void onExitFinished(BRSdkState brSdkState);
}
