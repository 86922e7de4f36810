/*
 * Groups the callback interfaces for permission flows with two static helpers. hasPermission
 * checks a single permission. handlePermissionResult splits the arrays from
 * onRequestPermissionsResult into granted and denied lists, then calls PermissionCallbacks.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ft.sdk.msdk.module.easypermissions.v4.app.PermissionCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks and the split of a permission result into granted and denied.
 */
public class PermissionChecker {

    /**
     * Extends the raw result callback, so an implementer receives both the raw arrays and the
     * split lists.
     */
    public interface PermissionCallbacks extends PermissionCompat.PermissionResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                              PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults must be the parallel arrays from the same result. If
        // grantResults is shorter, the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < permissions.length; i++) {
            // Any value other than PERMISSION_GRANTED counts as denied. For example, [CAMERA,
            // LOCATION] with [0, -1] gives granted [CAMERA] and denied [LOCATION].
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A callback fires only when its list is non-empty. A mixed result calls both, granted
        // first. Empty arrays call neither.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
