/*
 * Puts an Activity or a platform Fragment behind one requestPermissions call. The private
 * constructor and the two factories make sure only one target is set.
 */
package com.ft.sdk.msdk.module.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;

/**
 * Asks the system for permissions on behalf of an Activity or a Fragment.
 */
public class PermissionRequester {
    private final Activity activity;
    private final Fragment fragment;

    private PermissionRequester(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionRequester forActivity(Activity activity) {
        return new PermissionRequester(activity, null);
    }

    public static PermissionRequester forFragment(Fragment fragment) {
        return new PermissionRequester(null, fragment);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        // The fragment is checked first, so its results come to the fragment's own
        // onRequestPermissionsResult rather than the activity's.
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
