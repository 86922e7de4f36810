/*
 * Runs on the main thread for PermissionManager.requestPermissions: closes any shown permission
 * dialog, stores the listener and list on the manager, then starts requestRunPermission.
 */
package com.ft.sdk.gamesdk.module;

import android.app.Activity;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.List;

class PermissionRequestTask implements Runnable {
    final PermissionManager manager;
    final FTResultListener listener;
    final List permissions;
    final Activity activity;

    PermissionRequestTask(PermissionManager manager, FTResultListener listener, List permissions, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any Throwable is only logged so the main thread keeps running; the listener then hears
        // nothing.
        try {
            this.manager.dismissDialog();
            this.manager.callback = listener;
            this.manager.requestedPermissions = this.permissions;
            this.manager.requestRunPermission(activity, this.manager.requestedPermissions, listener);

        } catch (Throwable e) {
            LogUtil.w("PermissionManager " + e);
        }
    }
}
