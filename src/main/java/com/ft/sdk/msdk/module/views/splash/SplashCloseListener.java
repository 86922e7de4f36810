/*
 * A one-method callback for when the splash screen closes, with no arguments.
 */
package com.ft.sdk.msdk.module.views.splash;

/**
 * Called when the splash screen closes.
 */
public interface SplashCloseListener {

    void onClose();
}
