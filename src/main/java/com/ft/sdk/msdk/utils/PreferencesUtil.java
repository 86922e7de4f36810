/*
 * Reads and writes single string and boolean values in a private SharedPreferences file that each
 * call picks by name.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;

/**
 * SharedPreferences access by file name and key.
 */
public class PreferencesUtil {

    public static void putStringData(String fileName, Context context, String key, String value) {
        // commit writes to disk before returning, and its success flag is dropped.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getStringData(String fileName, Context context, String key) {
        // A key that was never written gives "" rather than null.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putBooleanData(String fileName, Context context, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanData(String fileName, Context context, String key, boolean defValue) {
        // defValue comes back when the key was never written.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
