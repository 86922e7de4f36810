/*
 * Handles the permission dialog's settings button. It opens the system details screen for this
 * app, then sets the manager's showConfig flag.
 */
package com.ft.sdk.gamesdk.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限弹框 "前往设置"：打开应用设置界面
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionManager manager;
    final Activity activity;

    SettingsClickListener(PermissionManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // fromParts builds a package-scheme URI from the activity's package name; the details
        // screen uses it to choose which app to show.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        // onResume 时重新申请权限
        manager.showConfig = true;
    }
}
