package com.ft.sdk.gamesdk.core;

import android.content.Context;

import com.ft.sdk.gamesdk.module.exit.ExitManager;
import com.ft.sdk.gamesdk.module.login.LoginManager;
import com.ft.sdk.gamesdk.module.pay.PayLauncher;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

/**
 * launch sdk function
 *
 */

public class SdkDelegate {
    /**
     * Static, so all SdkDelegate instances share one success and one error listener, and the last
     * setter wins.
     */
    public static FTResultListener successListener;
    public static FTResultListener errorListener;

    /**
     * login in handler
     *
     * @param context      context
     * @param ltLoginListener login result
     */

    public void startRelogin(Context context, final FTResultListener ltLoginListener) {
        // Calls LoginManager.login; the login dialog is shown by startLogin instead.
        LoginManager.getInstance().login(context, ltLoginListener);
    }

    /**
     * show login dialog
     *
     * @param context        context
     * @param ftLoginListener the login result
     */

    public void startLogin(Context context, final FTResultListener ftLoginListener) {
        LoginManager.getInstance().showLoginDialog(context, ftLoginListener);
    }

    /**
     * launch sdk pay
     *
     * @param context     context
     * @param mPayInfo    m pay info
     * @param ltPayResult lt pay result
     */
    public void startPay(Context context, MPayInfo mPayInfo, FTResultListener ltPayResult) {
        // Launches payment directly. PayCheckCallback reaches this through manager.delegate once
        // the server allows paying.
        PayLauncher.getInstance().startPay(context, mPayInfo, ltPayResult);
    }

    /**
     * show exit dialog
     *
     * @param context      context
     * @param listener     exit result
     */
    public void startExit(Context context, FTResultListener listener) {
        ExitManager.getInstance().showExitDialog(context, listener);
    }

    /**
     * set custom success callback
     *
     * @param successListener success listener
     */
    public void setSuccessListener(FTResultListener successListener) {
        // Passing null clears the shared listener for every instance.
        SdkDelegate.successListener = successListener;
    }


    /**
     * set custom fail listener
     *
     * @param errorListener error listener
     */
    public void setErrorListener(FTResultListener errorListener) {
        SdkDelegate.errorListener = errorListener;
    }


}
