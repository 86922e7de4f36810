/*
 * Requests Android runtime permissions for an Activity and reports to an FTResultListener.
 * requestPermissions posts a PermissionRequestTask to the main thread, which calls
 * requestRunPermission. That call succeeds at once on pre-23 devices or targets, or when nothing
 * is missing, and otherwise asks the system with code 228. The host must forward
 * onRequestPermissionsResult and onResume, which report success, report failure 205 on cancel, or
 * show a storage dialog. The shared instance keeps the latest listener, list and in-flight flag
 * between calls.
 */
package com.ft.sdk.gamesdk.module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.module.easypermissions.v4.app.ActivityCompat;
import com.ft.sdk.msdk.module.easypermissions.v4.content.ContextCompat;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * request run time permission
 *
 */

public class PermissionManager {

    /**
     * Created eagerly; every caller shares it, so a new request replaces the listener and list of
     * one still in flight.
     */
    public static final PermissionManager instance = new PermissionManager();


    public static PermissionManager getInstance() {
        return instance;
    }

    FTResultListener callback;
    private AlertDialog dialog;
    /**
     * Identifies results of this manager's own requests in onRequestPermissionsResult; other codes
     * take the retry branch.
     */
    private int requestCode = 228;
    /**
     * When true, the next onResume clears it and repeats the last request once with the stored
     * list and listener.
     */
    boolean showConfig = false;

    private List<String> permissions = new ArrayList<>();

    private void log(String string) {
        LogUtil.w("PermissionManager " + string);
    }

    /**
     * The permissions of the current request that are not yet granted.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * True from sending a request until its code-228 result arrives; while true, a result with
     * another code repeats the request.
     */
    private boolean requesting = false;

    public void requestPermissions(final Activity activity, List<String> permissionsList, Boolean isShowDialog,
                                   FTResultListener iResultListener) {
        // With no activity the listener is never called.
        if (activity == null) {
            return;
        }
        requestedPermissions = new ArrayList();
        new Handler(Looper.getMainLooper()).postDelayed(new PermissionRequestTask(this,
                iResultListener, permissionsList, activity), 100L);


    }

    /**
     * Returns without waiting: the listener hears success now if nothing needs asking, otherwise
     * only after onRequestPermissionsResult.
     */
    public void requestRunPermission(Activity activity, List<String> permissions,
                                     FTResultListener iResultListener) {
        log("PermissionManager onRequestRunPermission start , targetSdkVersion = " + activity.getApplicationInfo().targetSdkVersion);
        // Below API 23 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            log("PermissionManager Device API < 23 , onRequestRunPermission Success");
            if (iResultListener != null) {
                iResultListener.onSuccess(new Bundle());
            }
            return;
        }

        // An app targeting below 23 is under the install-time model too, even on newer devices.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            log("PermissionManager SDK API < 23 , onRequestRunPermission Success");
            if (iResultListener != null) {
                iResultListener.onSuccess(new Bundle());
            }
            return;
        }

        //permission maybe null
        if (permissions == null || permissions.size() <= 0) {
            log("PermissionManager onRequestRunPermission , game permissions is null or size is 0");
            // A fresh list keeps the merge below and the stored field from working on null; with
            // nothing merged it ends in immediate success.
            permissions = new ArrayList<String>();
        }


        try {
            if (sdkPermissionEnabled) {
                // the SDK permission list is empty, so parsing fails and is only logged
                String sdkPermissions = "";
                log("PermissionManager , SDK Permission : " + sdkPermissions);
                JSONArray jsonArray = new JSONArray(sdkPermissions);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!permissions.contains(jsonArray.get(i).toString())) {
                        permissions.add(jsonArray.get(i).toString());
                    }
                }
            }
        } catch (Throwable e) {
            // Any error here is only logged; the request goes on with the list as it stands.
            LogUtil.w("" + e);
        }

        this.callback = iResultListener;
        // Kept so onResume and the foreign-code branch can repeat the same request.
        this.permissions = permissions;

        log("PermissionManager onRequestRunPermission , requesPermissionLists : " + this.permissions.toString());

        // Rebuilt each call; duplicates are skipped, so [CAMERA, CAMERA] with neither granted asks
        // for CAMERA once.
        pendingPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (pendingPermissions.contains(permission)) continue;
                pendingPermissions.add(permission);
            }
        }

        if (pendingPermissions.size() > 0) {
            requesting = true;
            LogUtil.w("Success Success Success Success ===== " + pendingPermissions);
            ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[pendingPermissions.size()]), requestCode);
        } else {
            LogUtil.w("PermissionManager onRequestRunPermission Success");
            if (iResultListener != null) {
                iResultListener.onSuccess(new Bundle());
            }
        }
    }

    private boolean sdkPermissionEnabled = true;

    public void onResume(Activity activity) {
        log("PermissionManager onResume");
        if (showConfig) {
            log("PermissionManager onResume , isShowConfig = true");
            showConfig = false;
            requestRunPermission(activity, permissions, callback);
        }
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode,
                                           final String[] permissions, int[] grantResults) {
        log("PermissionManager onRequestPermissionsResult start, requestCode : " + requestCode + " , permissions : " + Arrays.toString(permissions) + " , grantResults : " + Arrays.toString(grantResults));


        if (requestCode == this.requestCode) {
            // Empty grantResults means the request was cancelled; the callback hears 205.
            if (grantResults.length > 0) {
                // Only phone-state and storage denials count: if CAMERA is denied but both storage
                // permissions are granted, the list stays empty and the listener hears success.
                List<String> requestFailedPermissions = new ArrayList<String>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                            requestFailedPermissions.add(permissions[i]);
                        }
                    }
                }
                // Cleared before any callback so a later foreign-code result does not repeat this
                // finished request.
                requesting = false;
                if (requestFailedPermissions.isEmpty()) {
                    log("PermissionManager onRequestPermissionsResult Success");
                    if (callback != null) {
                        callback.onSuccess(new Bundle());
                    }
                } else {
                    // With showDialog "false" a counted denial still reports success; otherwise
                    // the dialog is shown and the listener is not called here.
                    if ("false".equals(showDialog)) {
                        if (callback != null) {
                            callback.onSuccess(new Bundle());
                        }
                    } else {
                        showPermissionDialog(1, activity, requestFailedPermissions);
                    }
                }
            } else {
                requesting = false;
                if (callback != null) {
                    callback.onFail(205, "权限申请取消");
                }
            }
        } else {
            log("PermissionManager onRequestPermissionsResult Fail, requestCode is not com.aldavio.sdk requestCode");

            // A result for some other code while ours is pending repeats the stored request.
            if (requesting) {
                log("PermissionManager no com.aldavio.sdk requestCode, repeat onRequestRunPermission");
                requestRunPermission(activity, this.permissions, this.callback);
            }
        }
    }

    private String dialogMessage = "";
    private String showDialog = "true";

    /**
     * Builds a non-cancelable dialog whose only button is handled by SettingsClickListener;
     * sdkPermissionEnabled picks the fixed storage text over dialogMessage, and the new dialog
     * replaces the stored reference.
     */
    public void showPermissionDialog(int permType, final Activity activity, final List<String> requestFailedPermissions) {
        String message;
        log("PermissionManager requestFail , permissions : " + requestFailedPermissions.toString());
        if (sdkPermissionEnabled) {
            message = "由于游戏更新加载资源需要使用到存储权限,需同意打开才能进行游戏,可前往设置界面-应用权限-打开存储权限";
        } else {
            message = dialogMessage;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false).setTitle("请打开存储权限").setMessage(message)
                .setNegativeButton("前往设置", new SettingsClickListener(this, activity));
        dialog = builder.create();

        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            log("PermissionManager Dialog isShowing, close");
            dialog.dismiss();
        }
    }

    List<String> requestedPermissions = new ArrayList<>();
}
