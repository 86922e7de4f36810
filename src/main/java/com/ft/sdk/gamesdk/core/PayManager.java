package com.ft.sdk.gamesdk.core;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

/**
 * Entry point that forwards SDK calls to the delegate.
 */
public class PayManager {
    public static boolean initialized = false;
    SdkDelegate delegate;
    private static PayManager instance;

    /**
     * Creates the singleton under the class lock. The null check inside the lock stops two first
     * callers from building two instances.
     */
    private static PayManager createInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    /**
     * Only reads the field when it is already set; the first calls go through createInstance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            return createInstance();
        } else {
            return instance;
        }
    }

    /**
     * init pay sdk
     *
     * @param context     context
     * @param listener    result listener
     */

    public void init(Context context, final FTResultListener listener) {
        // Always replaces the delegate and reports success at once with an empty Bundle; context
        // is not used.
        delegate = new SdkDelegate();
        listener.onSuccess(new Bundle());
    }

    /**
     * login in sdk
     *
     * @param context     context
     * @param listener    result listener
     */
    public void login(Context context, final FTResultListener listener) {
        // Every entry point creates the delegate lazily, so calls work even if init was never
        // called.
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.startLogin(context, listener);
    }

    /**
     * logout with sdk
     *
     * @param context     context
     * @param listener    result listener
     */
    public void logout(Context context, final FTResultListener listener) {
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.startRelogin(context, listener);
    }

    /**
     * set custom success callback
     *
     * @param listener    result listener
     */
    public void setSuccessListener(final FTResultListener listener) {
        // Listeners live in static fields of SdkDelegate, so they stay in place when a later init
        // replaces the delegate.
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.setSuccessListener(listener);
    }

    /**
     * set custom fail callback
     *
     * @param listener    result listener
     */
    public void setErrorListener(final FTResultListener listener) {
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.setErrorListener(listener);
    }

    /**
     * launch sdk pay
     *
     * @param context     context
     * @param mPayInfo    m pay info
     * @param ltPayResult lt pay result
     */

    public void pay(Context context, MPayInfo mPayInfo, final FTResultListener ltPayResult) {
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.startPay(context, mPayInfo, ltPayResult);
    }

    /**
     * launch sdk exit dialog
     *
     * @param context     context
     * @param listener    result listener
     */
    public void exit(Context context, final FTResultListener listener) {
        if (delegate == null) {
            delegate = new SdkDelegate();
        }
        delegate.startExit(context, listener);
    }
}
