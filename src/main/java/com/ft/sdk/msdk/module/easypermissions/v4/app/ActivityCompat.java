/*
 * A static pass-through to Activity.requestPermissions with the activity as the first argument.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
