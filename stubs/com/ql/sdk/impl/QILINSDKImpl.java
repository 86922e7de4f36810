// Stand-in for the QILIN host's plug-in interface: the calls the host makes on a channel plug-in
// (QILINSDK implements it).
package com.ql.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import org.json.JSONObject;

public interface QILINSDKImpl {

    void initApplication(Context activity);

    void onCreate(Context activity);

    void attachBaseContext(Activity activity, Context newBase);

    void getVerifiedInfo(Context activity, OnVerifiedInfoCallback callback);

    JSONObject getExtJson();

    void login(Context activity, boolean logined);

    void login(Context context, boolean logined, OnLoginCallback loginCallback);

    void logout(Context context);

    void setUserLogoutCallback(OnLogoutCallback listener);

    void exit(Context context, OnExitCallback onExitCallback);

    void onBackPressed(Context context);

    void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback);

    void onPause(Context context);

    void onDestroy(Context context);

    void onStop(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onRestart(Context context);
}
