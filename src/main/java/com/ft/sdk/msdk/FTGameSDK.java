/*
 * Lazily created singleton that the game calls for login, account switching, payment, exit, role
 * reports and the activity lifecycle. Each call goes to the platform that initPlatformSDK builds,
 * so it does nothing until init has reached that step. The lifecycle and result hooks also feed
 * the permission handler, the two PermissionManager singletons and TeaAnalytics, before the
 * platform, so the game must call them from the matching activity callbacks.
 */
package com.ft.sdk.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;

/**
 * The SDK facade the game calls. Every call goes to the platform that init created; calls made
 * before that are dropped, except the two listeners, which are handed on when it exists.
 */
public class FTGameSDK extends BaseFTGameApi {
    private static FTGameSDK instance;
    /**
     * Both listeners are held here until the platform exists; onPlatformCreated then passes on
     * whichever ones are set.
     */
    private FTResultListener switchAccountListener;
    private FTResultListener backToLoginListener;

    public static synchronized FTGameSDK getInstance() {
        if (instance == null) {
            instance = new FTGameSDK();
        }
        return instance;
    }

    /**
     * Null until handleInitFlow has run.
     */
    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    @Override
    protected void onPlatformCreated() {
        if (switchAccountListener != null) {
            platform.setSwitchAccountListener(switchAccountListener);
        }
        if (backToLoginListener != null) {
            platform.setBackToLoginListener(backToLoginListener);
        }
    }

    /**
     * Storing first and then forwarding covers both orders: before init the listener waits for
     * onPlatformCreated, and after init it applies at once. Passing null is stored and forwarded
     * as well.
     */
    public void setSwitchAccountListener(FTResultListener listener) {
        switchAccountListener = listener;
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    public void setBackToLoginListener(FTResultListener listener) {
        backToLoginListener = listener;
        if (platform != null) {
            platform.setBackToLoginListener(listener);
        }
    }

    /**
     * A call made before the platform exists is dropped and its listener is never called, so the
     * game must wait for the init result.
     */
    public void login(Context activity, FTResultListener listener) {
        if (platform != null) {
            platform.login(activity, listener);
        }
    }

    public void changeAccount(Context activity, FTResultListener listener) {
        if (platform != null) {
            platform.changeAccount(activity, listener);
        }
    }

    public void pay(Context context, MPayInfo info, FTResultListener listener) {
        if (platform != null) {
            platform.pay(context, info, listener);
        }
    }

    /**
     * Before init this does nothing, so an ExitListener passed here never finishes the activity.
     */
    public void exit(Context context, FTResultListener listener) {
        if (platform != null) {
            platform.exit(context, listener);
        }
    }

    public void enterGameInfo(HashMap<String, String> info) {
        if (platform != null) {
            platform.enterGameInfo(info);
        }
    }

    public void createRoleInfo(HashMap<String, String> info) {
        if (platform != null) {
            platform.createRoleInfo(info);
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        if (platform != null) {
            platform.upgradeRoleInfo(info);
        }
    }

    public void fixRoleNameInfo(HashMap<String, String> info) {
        if (platform != null) {
            platform.fixRoleNameInfo(info);
        }
    }

    public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }

    public void onRestart() {
        if (platform != null) {
            platform.onRestart();
        }
    }

    /**
     * context is the activity given to initSDK. Before initSDK it is null: the instanceof check
     * fails and TeaAnalytics receives null. Both PermissionManagers get onResume before the
     * platform, at the point where the existing comment on SettingsClickListener's showConfig
     * expects permissions to be asked again.
     */
    public void onResume() {
        if (context instanceof Activity) {
            com.ft.sdk.gamesdk.module.PermissionManager.getInstance().onResume((Activity) context);
            com.ft.sdk.msdk.api.gamesdk.PermissionManager.getInstance().onResume((Activity) context);
        }
        TeaAnalytics.getInstance().onResume(context);
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        TeaAnalytics.getInstance().onPause(context);
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // permissionHandler exists from initSDK on, so it sees the result before the platform
        // does.
        if (permissionHandler != null) {
            permissionHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every receiver gets each result in a fixed order: the init permission handler, then the two
     * PermissionManagers (only when context is an Activity), then the platform.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHandler != null) {
            permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (context instanceof Activity) {
            com.ft.sdk.gamesdk.module.PermissionManager.getInstance().onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
            com.ft.sdk.msdk.api.gamesdk.PermissionManager.getInstance().onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
        }
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
