// Stand-in for the QILIN host's log helper: msg(level, text) with android.util.Log priorities
// (3 = debug).
package com.ql.sdk.utils;

import android.util.Log;

public class MLog {

    private static final String TAG = "QILIN";

    public static void msg(int level, String msg) {
        if (level < Log.VERBOSE || level > Log.ASSERT) {
            level = Log.DEBUG;
        }
        Log.println(level, TAG, String.valueOf(msg));
    }
}
