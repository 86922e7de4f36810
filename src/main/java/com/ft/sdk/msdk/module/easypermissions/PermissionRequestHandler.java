/*
 * Gates the SDK's init flow on two runtime permissions, READ_PHONE_STATE and
 * WRITE_EXTERNAL_STORAGE, all requested under code 3003. Results return two ways.
 * onRequestPermissionsResult forwards them to PermissionChecker, which calls back
 * onPermissionsGranted or onPermissionsDenied. A trip to the system settings screen comes back
 * through onActivityResult with the same code. Each path re-checks both permissions, then either
 * starts apiHost.handleInitFlow or asks again. A denial shows a settings dialog whose buttons
 * SettingsRationaleListener handles.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.module.easypermissions.helper.PermissionRequester;
import com.ft.sdk.msdk.module.views.PermissionDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;

import java.util.List;

/**
 * 权限请求
 */
public class PermissionRequestHandler implements PermissionChecker.PermissionCallbacks {

    Activity activity;

    BaseFTGameApi apiHost;

    public PermissionRequestHandler(BaseFTGameApi apiHost, Activity activity) {
        this.apiHost = apiHost;
        this.activity = activity;
    }

    /**
     * Re-checks the permissions after returning from the app settings screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 3003 is the code SettingsRationaleListener passes to startActivityForResult; resultCode
        // and data are not read, and the outcome is judged only by re-checking the permissions.
        if (3003 == requestCode) {
            if (hasAllPermissions()) {
                apiHost.handleInitFlow();
                Log.w("GameSdk", "权限跳转完成");
            } else {
                requestPermissions();
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granting one permission does not end the step, since each permission is requested
        // separately; init runs only once both are held.
        if (hasAllPermissions()) {
            apiHost.handleInitFlow();
            Log.w("GameSdk", "权限跳转完成2");
        } else {
            requestPermissions();
        }
    }

    /**
     * Created on the first denial and reused afterwards, so repeated denials reshow one dialog
     * rather than stacking new ones; SettingsRationaleListener reaches it through this field to
     * dismiss it.
     */
    PermissionDialog settingsDialog;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!hasAllPermissions()) {
            if (settingsDialog == null) {
                // The dialog style is looked up by name at runtime in the host app's package.
                int resId = LayoutUtil.getIdByName("ftgame_Mdialog", "style", activity.getPackageName(), activity);
                settingsDialog = new PermissionDialog(activity, resId, "程序需要开启所有权限才能正常运行！\n请打开设置界面-权限管理，开启所有权限！");
                settingsDialog.setConfirmText("马上开启");
                settingsDialog.setCancelText("下次再说");
                settingsDialog.setListener(new SettingsRationaleListener(this));
            }
            settingsDialog.show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the init request's own results; other requests (the game's, the permission managers')
        // must not show this dialog or run init again.
        if (3003 == requestCode) {
            PermissionChecker.handlePermissionResult(requestCode, permissions, grantResults, this);
        }
    }

    public boolean hasAllPermissions() {
        return PermissionChecker.hasPermission(activity, android.Manifest.permission.READ_PHONE_STATE) &&
                PermissionChecker.hasPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissions() {
        // Each helper asks only if its permission is missing, so when one is already granted only
        // the other is requested.
        requestPhoneStatePermission();
        requestStoragePermission();
    }

    @AfterPermissionGranted(2457)
    private void requestPhoneStatePermission() {
        if (!PermissionChecker.hasPermission(activity, android.Manifest.permission.READ_PHONE_STATE)) {
            PermissionRequester.forActivity(activity)
                    .requestPermissions(3003, android.Manifest.permission.READ_PHONE_STATE);

        }
    }

    @AfterPermissionGranted(2730)
    private void requestStoragePermission() {
        if (!PermissionChecker.hasPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequester.forActivity(activity)
                    .requestPermissions(3003, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

}
