/*
 * Drives SDK start-up. initSDK stores the activity, key and listener, builds InitParams, and then
 * either runs handleInitFlow straight away or first has PermissionRequestHandler ask for
 * permissions. handleInitFlow loads the game config and sends the init request with a
 * BaseInitCallback. showSplash shows an optional timed picture and then continues through
 * InitRetryListener.onClose. initPlatformSDK starts analytics, sends device init and builds the
 * platform, then lets the subclass hand over its stored listeners.
 */
package com.ft.sdk.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GameSDK;
import com.ft.sdk.msdk.api.gamesdk.SIM;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.module.easypermissions.PermissionRequestHandler;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.module.init.InitManager;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * The init flow: start parameters, permissions, game config, the init request, splash, device init
 * and the platform chosen by usesdk (100: the game SDK, else the channel).
 */
public abstract class BaseFTGameApi {
    /**
     * Static, so it outlives this instance, and its previous value is passed back into
     * buildInitParams on each initSDK call.
     */
    protected static InitParams initParams;
    protected Context context;
    protected FTResultListener baseInitListener;
    protected int devInitTime = 0;
    protected FTGameSDKInterface platform;
    protected GetGameConfig gameConfig;
    protected PermissionRequestHandler permissionHandler;
    private String appKey;

    public void initSDK(Activity activity, String appKey, FTResultListener listener) {
        this.context = activity;
        this.appKey = appKey;
        this.baseInitListener = listener;
        initParams = InitManager.getInstance().buildInitParams(activity, initParams, appKey);
        // Built before the permission check because FTGameSDK forwards activity and permission
        // results to it from this point on.
        permissionHandler = new PermissionRequestHandler(this, activity);
        if (permissionHandler.hasAllPermissions()) {
            handleInitFlow();
        } else {
            permissionHandler.requestPermissions();
        }
    }

    /**
     * Runs once the permissions are settled: game config, then the init request.
     */
    public void handleInitFlow() {
        // The config is loaded before the init request is sent.
        gameConfig = InitManager.getInstance().loadGameConfig(context, baseInitListener);
        InitManager.getInstance().init(context, appKey, new BaseInitCallback(this));
    }

    /**
     * Shows the splash picture for the orientation when isSplashShow is 1; platform init follows
     * when it closes.
     */
    protected void showSplash() {
        final InitRetryListener closeListener = new InitRetryListener(this);
        // Any value other than 1 skips the picture and calls onClose at once, so init continues on
        // both paths.
        if (initParams.getIsSplashShow() != 1) {
            closeListener.onClose();
            return;
        }
        final Dialog splash = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is chosen by the current orientation and looked up by drawable name, so both
        // drawables must be present.
        String name = CipherHelper.isPortrait(context) ? "ftgame_splash_port" : "ftgame_splash_land";
        image.setImageResource(LayoutUtil.getIdByName(name, "drawable", context));
        splash.setContentView(image);
        // Cannot be cancelled, so the back key cannot close it before the timed dismiss.
        splash.setCancelable(false);
        splash.show();
        // After 2000 ms on the main looper the splash is dismissed and init continues through
        // onClose.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.dismiss();
                closeListener.onClose();
            }
        }, 2000);
    }

    protected void initPlatformSDK(FTResultListener listener) {
        TeaAnalytics.getInstance().init(context);
        // Device init is sent before the platform exists, and its result goes to
        // DeviceInitCallback rather than to the platform's listener.
        deviceInit();
        // Only usesdk 100 selects GameSDK; every other value selects SIM.
        if (initParams.getUsesdk() == 100) {
            platform = new GameSDK(context, initParams, listener);
        } else {
            platform = new SIM(context, initParams, listener);
        }
        // Must follow the assignment, because the override reads platform to hand over the
        // listeners stored before init.
        onPlatformCreated();
    }

    /**
     * Hands the listeners set before init finished on to the new platform.
     */
    protected abstract void onPlatformCreated();

    protected void deviceInit() {
        new AccountApi(context).deviceInit(new DeviceInitCallback(this));
    }
}
