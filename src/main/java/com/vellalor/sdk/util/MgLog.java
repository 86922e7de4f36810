/*
 * Writes debug messages under the tag MgLog; a null message is logged as "null".
 */
package com.vellalor.sdk.util;

import android.util.Log;

public class MgLog {

    private static final String TAG = "MgLog";

    public static void msg(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
