/*
 * Writes and reads one boolean flag, game_bind_checked, in the ftgame_prefs store through the
 * inherited PreferencesUtil helpers; a read before any write returns false.
 */
package com.ft.sdk.gamesdk.data.prefs;

import android.content.Context;

import com.ft.sdk.msdk.utils.PreferencesUtil;

/**
 * bind pref data
 *
 */

public class BindPrefs extends PreferencesUtil {
    public static void setGameBindChecked(Context context, boolean checked) {
        putBooleanData("ftgame_prefs", context, "game_bind_checked", checked);
    }


    public static boolean isGameBindChecked(Context context) {
        return getBooleanData("ftgame_prefs", context, "game_bind_checked", false);
    }
}
