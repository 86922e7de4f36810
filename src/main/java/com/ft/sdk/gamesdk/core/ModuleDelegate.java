package com.ft.sdk.gamesdk.core;

import android.content.Context;

import com.ft.sdk.gamesdk.module.floatmenu.FloatMenuManager;
import com.ft.sdk.gamesdk.module.pay.LoginLauncher;
import com.ft.sdk.gamesdk.module.pay2.PayProcessor;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

/**
 * Same shape as SdkDelegate but routed to LoginLauncher, PayProcessor and FloatMenuManager. Its
 * static listeners are separate from SdkDelegate's.
 */
public class ModuleDelegate {
    public static FTResultListener successListener;
    public static FTResultListener errorListener;
    public void startInit(Context context, final FTResultListener ltLoginListener) {
        LoginLauncher.getInstance().showLoginDialog(context, ltLoginListener);
    }

    public void startLogin(Context context, final FTResultListener ftLoginListener) {
        LoginLauncher.getInstance().showExitDialog(context, ftLoginListener);
    }

    public void startPay(Context context, MPayInfo mPayInfo, FTResultListener ltPayResult) {
        PayProcessor.getInstance().startPay(context, mPayInfo, ltPayResult);
    }

    public void startExit(Context context, FTResultListener ltLoginListener) {
        FloatMenuManager.getInstance().showExitDialog(context, ltLoginListener);
    }


    public void setSuccessListener(FTResultListener ltLoginListener) {
        // Static field, so one listener is shared by all instances and the last call wins.
        successListener = ltLoginListener;
    }

    public void setErrorListener(FTResultListener errorListener) {
         ModuleDelegate.errorListener = errorListener;
    }


}
