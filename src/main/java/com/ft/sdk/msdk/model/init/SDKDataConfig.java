/*
 * Static getters and setters over the single ftgame_sdk_data preferences file, built on the
 * inherited getStringData and putStringData. GetGameConfig writes appid, cchid and mdid here.
 * CipherHelper.getSignKey reads the app key back through ZipString.zipString2Json, so putAppKey
 * must be given the ZipString form. The device id is not stored here but is fetched through
 * CipherHelper.
 */
package com.ft.sdk.msdk.model.init;

import android.content.Context;

import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.PreferencesUtil;

/**
 * Game and device values kept on the device: app id, channel ids, app key, IMEI, MAC, cdata.
 */
public class SDKDataConfig extends PreferencesUtil {
    /**
     * Every accessor uses this name, so changing it leaves values saved earlier unreadable through
     * these methods.
     */
    private static final String FILE = "ftgame_sdk_data";

    public static String getAppID(Context context) {
        return getStringData(FILE, context, "appid");
    }

    public static void putAppID(Context context, String value) {
        putStringData(FILE, context, "appid", value);
    }

    public static String getCCHID(Context context) {
        return getStringData(FILE, context, "cchid");
    }

    public static void putCCHID(Context context, String value) {
        putStringData(FILE, context, "cchid", value);
    }

    public static String getMDID(Context context) {
        return getStringData(FILE, context, "mdid");
    }

    public static void putMDID(Context context, String value) {
        putStringData(FILE, context, "mdid", value);
    }

    public static String getAppKey(Context context) {
        return getStringData(FILE, context, "appkey");
    }

    public static void putAppKey(Context context, String value) {
        putStringData(FILE, context, "appkey", value);
    }

    public static String getDeviceIMEI(Context context) {
        return getStringData(FILE, context, "imei");
    }

    public static void putDeviceIMEI(Context context, String value) {
        putStringData(FILE, context, "imei", value);
    }

    public static String getDeviceMac(Context context) {
        return getStringData(FILE, context, "mac");
    }

    public static void putDeviceMac(Context context, String value) {
        putStringData(FILE, context, "mac", value);
    }

    /**
     * Not a stored value. Each call builds a CipherHelper, which asks LocalDeviceStore.
     */
    public static String getDeviceID(Context context) {
        return new CipherHelper(context).getDeviceId();
    }

    /**
     * Write-only in this class: no getter reads cdata back.
     */
    public static void setCdata(Context context, String value) {
        putStringData(FILE, context, "cdata", value);
    }
}
