/*
 * Gathers small lookups for the SDK screens and reports: the package's version name and code, the
 * debug setting kept on InitManager, an 11-digit phone check, and the button background picked
 * from a UI flag. Version lookups fall back to "" and 0 when the package can't be found.
 */
package com.ft.sdk.msdk.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.msdk.module.init.InitManager;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * App version values, phone number check and the SDK button style.
 */
public class AppInfoUtil {

    /**
     * Button background: the pure style when the init answer's sdk_ui flag is "1".
     */
    public static void applyStyle(Context context, TextView view) {
        // Putting the literal first means a null flag selects the ordinary background instead of
        // throwing.
        String name = "1".equals(GameConfig.pureUiFlag) ? "ftgame_selector_btn_pure_bg" : "ftgame_selector_btn_bg";
        view.setBackgroundResource(LayoutUtil.getIdByName(name, "drawable", context));
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: "1" and then ten more digits, 11 in all.
        // "1234567890" has only ten digits and fails, and spaces or a "+86" prefix fail too.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package or versionName gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package gives 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The debug setting of FTgame_info.
     */
    public static String getAppDev(Context context) {
        // An unset mode reads as "0".
        return InitManager.debugMode == null ? "0" : InitManager.debugMode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
