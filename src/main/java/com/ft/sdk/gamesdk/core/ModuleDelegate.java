/*
 * Forwards login, re-login, pay and exit requests to the singletons of LoginLauncher, the pay2
 * PayManager and ExitManager, passing the caller's context and listener through unchanged.
 * Instances hold no state of their own.
 */
package com.ft.sdk.gamesdk.core;

import android.content.Context;

import com.ft.sdk.gamesdk.module.exit.ExitManager;
import com.ft.sdk.gamesdk.module.pay.LoginLauncher;
import com.ft.sdk.gamesdk.module.pay2.PayManager;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

/**
 * Same shape as SdkDelegate but routed to LoginLauncher, pay2.PayManager and ExitManager. Its
 * static listeners are separate from SdkDelegate's.
 */
public class ModuleDelegate {
    public static FTResultListener successListener;
    public static FTResultListener errorListener;
    /**
     * Re-login goes to LoginLauncher.login, while startLogin below opens the login dialog instead.
     */
    public void startRelogin(Context context, final FTResultListener ltLoginListener) {
        LoginLauncher.getInstance().login(context, ltLoginListener);
    }

    public void startLogin(Context context, final FTResultListener ftLoginListener) {
        LoginLauncher.getInstance().showLoginDialog(context, ftLoginListener);
    }

    public void startPay(Context context, MPayInfo mPayInfo, FTResultListener ltPayResult) {
        PayManager.getInstance().startPay(context, mPayInfo, ltPayResult);
    }

    public void startExit(Context context, FTResultListener listener) {
        ExitManager.getInstance().showExitDialog(context, listener);
    }


    /**
     * Both setters write static fields, so a call on any instance replaces the listener for every
     * instance; the last call wins.
     */
    public void setSuccessListener(FTResultListener successListener) {
        ModuleDelegate.successListener = successListener;
    }

    public void setErrorListener(FTResultListener errorListener) {
         ModuleDelegate.errorListener = errorListener;
    }


}
