/*
 * Adapts the game-facing QILINSDKImpl interface to FTGameSDK. initApplication reads an app key
 * from manifest meta-data, and onCreate stores the activity and initialises FTGameSDK with that
 * key, so initApplication has to run first. Login, payment, exit and role reporting turn the
 * framework's parameter objects into FTGameSDK calls. Their asynchronous results go back through
 * callbacks kept in fields. The isLogin flag is set only by a successful channel login and gates
 * logout and role reporting. Lifecycle, intent, activity-result and permission events are passed
 * on to FTGameSDK.
 */
package com.ql.sdk.wanxiong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.vellalor.sdk.util.MgLog;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.impl.QILINSDKImpl;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import java.util.HashMap;

import org.json.JSONObject;

public class QILINSDK implements QILINSDKImpl {

    /**
     * Set in onCreate. FTGameSDK init and login use it, and pause, resume and destroy are not
     * forwarded while it is still null.
     */
    private Activity mActivity;
    /**
     * Becomes true on a successful channel login. While it is false, logout and role-data upload
     * show a toast and return without doing anything.
     */
    private boolean isLogin = false;
    /**
     * Callbacks are kept in fields because FTGameSDK reports login, payment and back-to-login
     * results later, from its own listeners.
     */
    private OnPayCallback mOnPayCallback;
    private OnLoginCallback mOnLoginCallback;
    private OnLogoutCallback onLogoutCallback;
    private String userToken;
    /**
     * Filled from the "wanxiong_appkey" meta-data entry. If that entry is missing, get returns
     * null, the toString call throws, the catch swallows it, and the key stays empty.
     */
    private String appkey = "";
    private boolean isShowFloatView = false;
    private String mThirdUid = "";

    @Override
    public void initApplication(Context activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                appkey = metaData.get("wanxiong_appkey").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Context activity) {
        // onCreate needs an Activity context; passing any other Context type throws
        // ClassCastException here.
        mActivity = (Activity) activity;
        initSDK();
    }

    @Override
    public void attachBaseContext(Activity activity, Context newBase) {

    }

    private void initSDK() {
        // Uses appkey as already read, so if initApplication has not run, FTGameSDK is initialised
        // with an empty key.
        FTGameSDK.getInstance().initSDK(mActivity, appkey, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFail(int code, String message) {
                // Only failure is surfaced, as a toast carrying the channel message; the success
                // bundle is ignored.
                Toast.makeText(mActivity, "渠道初始化失败:" + message, Toast.LENGTH_SHORT).show();
            }
        });

        // When the channel sends the user back to login, this is reported to the game as a logout
        // through the callback from setUserLogoutCallback, so that callback has to be registered
        // before the event fires.
        FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                onLogoutCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                MgLog.msg("渠道消息:"+msg);
            }
        });
    }

    @Override
    public void getVerifiedInfo(Context activity, OnVerifiedInfoCallback callback) {

    }

    @Override
    public JSONObject getExtJson() {
        // No extra JSON is supplied, so callers receive null.
        return null;
    }

    /**
     * Makes no FTGameSDK call and only notifies the registered logout callback that logout
     * succeeded.
     */
    public void doSDKLogout(Context context) {
        onLogoutCallback.onSuccess();
    }

    private void doLogin() {
        FTGameSDK.getInstance().login(mActivity, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Maps the channel bundle onto the framework result. appid becomes the username,
                // login_token becomes the token, and code 1 with verify true marks success.
                String login_token = bundle.getString("login_token");
                String appid = bundle.getString("appid");
                String cchid = bundle.getString("cchid");
                LoginResultParam loginResultParam = new LoginResultParam();
                loginResultParam.setUsername(appid);
                loginResultParam.setToken(login_token);
                loginResultParam.setCchid(cchid);
                loginResultParam.setMsg("登录成功");
                loginResultParam.setVerify(true);
                loginResultParam.setCode(1);

                isLogin = true;
                MgLog.msg("登陆成功回调");
                MgLog.msg("username:"+loginResultParam.getUsername());
                mOnLoginCallback.onLoginSuccess(loginResultParam);
            }

            @Override
            public void onFail(int code, String message) {
                // Every channel failure is reported as code -1 with the channel message, and the
                // channel's own code is not passed on.
                mOnLoginCallback.onLoginFailure(-1,message);
            }
        });
    }

    /**
     * This overload does nothing; login only starts through the overload that takes a callback.
     */
    @Override
    public void login(Context activity, boolean logined) {

    }

    @Override
    public void login(Context context, boolean logined, OnLoginCallback loginCallback) {
        // The callback is stored before the login call so the asynchronous result has a target.
        mOnLoginCallback = loginCallback;
        doLogin();
    }

    @Override
    public void logout(Context context) {
        if (!isLogin) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        doSDKLogout(context);
    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback listener) {
        onLogoutCallback = listener;
    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        // The process is ended with System.exit(0) once the channel confirms exit. The
        // onExitCallback passed in is not called, and a failed or cancelled exit leaves the app
        // running.
        FTGameSDK.getInstance().exit(context, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
             System.exit(0);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    @Override
    public void onBackPressed(Context context) {
        // The back key goes through the same channel exit dialog as exit, with the same
        // System.exit on success.
        FTGameSDK.getInstance().exit(context, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.exit(0);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

    }

    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        mOnPayCallback = onPayCallback;
        MPayInfo payInfo = new MPayInfo();
        // money is parsed as a float, so "6" becomes 6.0f. Unlike the level below, a non-numeric
        // amount throws NumberFormatException out of pay.
        payInfo.setDmoney(Float.parseFloat(payParam.money));
        // attach serves both as the order id here and as the extension field further down.
        payInfo.setDoid(payParam.attach);
        payInfo.setDrid(payParam.roleId);
        payInfo.setDrname(payParam.roleName);
        // Level falls back to 0 when roleLevel is not a plain integer: "12" gives 12, while "Lv12"
        // gives 0 after the stack trace is printed.
        int level = 0;
        try {
            level = Integer.parseInt(payParam.roleLevel);
        }catch (Exception e){
            e.printStackTrace();
        }
        payInfo.setDrlevel(level);
        payInfo.setDsid(payParam.serverid);
        payInfo.setDsname(payParam.serverName);
        payInfo.setProductName(payParam.productName);
        // Role type, gender and party details are sent as empty strings.
        payInfo.setRoleType("");
        payInfo.setRoleGender("");
        payInfo.setPartyId("");
        payInfo.setPartyName("");
        payInfo.setPartyRank("");
        // Quantity is fixed at 1, and productName also fills the product id.
        payInfo.setProductNum(1);
        payInfo.setProductId(payParam.productName);
        payInfo.setProductDesc(payParam.productDesc);
        payInfo.setDext(payParam.attach);
        FTGameSDK.getInstance().pay(context, payInfo, new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Results are reduced to code 1 or -1 with fixed messages; the channel bundle,
                // code and message are not passed on.
                mOnPayCallback.paySuccess(1,"支付成功");
            }

            @Override
            public void onFail(int code, String message) {
                mOnPayCallback.payError(-1,"支付失败");
            }
        });
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        // Activity events are relayed unchanged so FTGameSDK can finish flows it started, such as
        // payment or login screens.
        FTGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        FTGameSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback onUploadCallback) {
        if (!isLogin) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        MgLog.msg("roleInfo.roleName="+roleInfo.roleName );
        MgLog.msg("roleInfo.roleId="+roleInfo.roleId);
        MgLog.msg("roleInfo.serverName="+roleInfo.serverName);
        MgLog.msg("roleInfo.serverId="+roleInfo.serverId);
        MgLog.msg("roleInfo.roleLevel="+roleInfo.roleLevel);
        MgLog.msg("roleInfo.roleBalance="+roleInfo.roleBalance);
        MgLog.msg("roleInfo.partyName="+roleInfo.partyName);
        MgLog.msg("roleInfo.vipLevel="+roleInfo.vipLevel);
        MgLog.msg("roleInfo.roleEvent="+roleInfo.roleEvent);

        // The map is built the same way for every event. partyName is always "无", whatever
        // roleInfo.partyName holds, and timeLevelUp stays "-1" except on level-up.
        HashMap<String, String> param = new HashMap<>();
        param.put("roleId", roleInfo.roleId);//角色 ID
        param.put("roleName", roleInfo.roleName);//玩家角色名
        param.put("roleLevel", roleInfo.roleLevel);//用户等级
        param.put("serverId", roleInfo.serverId);//服务器 ID
        param.put("serverName", roleInfo.serverName);//服务器名称
        param.put("balance", roleInfo.roleBalance);//用户余额
        param.put("vip", roleInfo.vipLevel);//vip
        param.put("partyName", "无");//工会名称
        param.put("extra", "");
        param.put("timeCreate",roleInfo.roleCreateTime);//创建角色时间
        param.put("timeLevelUp","-1");//升级时间
        // roleEvent picks the channel report: 3 means entering the game, 1 means role creation and
        // 2 means level-up. Any other value is only logged above and nothing is sent.
        switch (roleInfo.roleEvent) {
            //进游戏
            case 3:
                FTGameSDK.getInstance().enterGameInfo(param);
                break;
            //创建角色
            case 1:
                FTGameSDK.getInstance().createRoleInfo(param);
                break;
            //升级
            case 2:
                // The level-up time is in epoch seconds, like timeCreate.
                param.put("timeLevelUp", System.currentTimeMillis() / 1000 + "");//升级时间
                FTGameSDK.getInstance().upgradeRoleInfo(param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause(Context context) {
        // Pause, resume and destroy are forwarded only after onCreate has set the activity. Stop,
        // start and restart are forwarded without that check.
        if (mActivity != null){
            FTGameSDK.getInstance().onPause();
        }
    }

    @Override
    public void onDestroy(Context context) {
        if (mActivity != null){
            FTGameSDK.getInstance().onDestroy();
        }

    }

    @Override
    public void onStop(Context context) {
        FTGameSDK.getInstance().onStop();
    }

    @Override
    public void onStart(Context context) {
        FTGameSDK.getInstance().onStart();
    }

    @Override
    public void onResume(Context context) {
        if (mActivity != null){
            FTGameSDK.getInstance().onResume();
        }
    }

    @Override
    public void onRestart(Context context) {
        FTGameSDK.getInstance().onRestart();
    }
}
