/*
 * Declares what a platform implementation must provide to the game. Account and payment calls
 * report back through FTResultListener. Role events arrive as string maps, and the on* methods
 * mirror the host Activity's callbacks so each one can be forwarded to the implementation.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * What a platform (the game SDK or a channel) offers the game.
 */
public interface FTGameSDKInterface {

    void setContext(Context activity);

    void login(Context activity, FTResultListener listener);

    void changeAccount(Context activity, FTResultListener listener);

    /**
     * Only registers the listener. Nothing is returned or reported by this call itself.
     */
    void setSwitchAccountListener(FTResultListener listener);

    void setBackToLoginListener(FTResultListener listener);

    void pay(Context context, MPayInfo info, FTResultListener listener);

    void exit(Context context, FTResultListener listener);

    /**
     * The four role methods share one shape, a string map with no result callback, so failures
     * stay inside the implementation.
     */
    void enterGameInfo(HashMap<String, String> info);

    void createRoleInfo(HashMap<String, String> info);

    void upgradeRoleInfo(HashMap<String, String> info);

    void fixRoleNameInfo(HashMap<String, String> info);

    void showWebDialog(String url);

    void showPersonalDialog(Context context);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * Takes the same arguments as Activity.onActivityResult, to be passed on unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
