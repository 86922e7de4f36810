/*
 * A container for the result callback interface that PermissionChecker.PermissionCallbacks
 * extends. It has no members of its own.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.app;

/**
 * Runtime permission result callback of an Activity or Fragment.
 */
public class PermissionCompat {

    public interface PermissionResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
