/*
 * Base for channel integrations: subclasses supply initPlatform, loginPlatform and payPlatform,
 * while this class keeps the listeners, sends login checks, orders and role reports through
 * AccountApi, and reports failures. Context, init params and all listeners are static, so they are
 * shared by every instance and the most recent construction or call wins. The constructor stores
 * its arguments and creates the AccountApi before calling initPlatform, so a subclass can use both
 * there. A pay call must follow a successful login, since it needs a stored login token.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.ft.sdk.gamesdk.core.PayManager;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.HashMap;

public abstract class Platform implements FTGameSDKInterface {
    protected static Context context;
    protected static InitParams initParams;
    protected static FTResultListener initListener;
    protected static FTResultListener loginListener;
    protected static FTResultListener payListener;
    protected static FTResultListener switchAccountListener;
    protected static FTResultListener backToLoginListener;

    protected AccountApi httpManager = null;


    public Platform(Context activity, InitParams params, FTResultListener callback) {
        LogUtil.w("Platform--->init");
        Platform.initParams = params;
        context = activity;
        initListener = callback;
        httpManager = new AccountApi(activity);
        // initPlatform runs from the superclass constructor, so subclass field initializers have
        // not run yet when it executes.
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(FTResultListener onLoginListener);

    @Override
    public void login(Context activity, FTResultListener onLoginListener) {
        LogUtil.w("Platform--->login");
        loginListener = onLoginListener;
        // Stored statically first so onLoginFail can reach the listener later.
        loginPlatform(loginListener);

    }

    /**
     * Checks the pdata with the server; LoginResponseCallback passes the result to both listeners.
     */
    protected void loginSuccessCallback(final Context activity, String pdata, final FTResultListener loginListener, final MLoginListener resultlistener) {
        this.httpManager.checkLogin(pdata, new LoginResponseCallback(this, loginListener, activity, resultlistener));

    }

    @Override
    public void changeAccount(Context activity, FTResultListener onLoginListener) {
        // Only replaces the login listener; the switch itself is left to subclasses.
        loginListener = onLoginListener;
        LogUtil.w("Platform--->changeAccount");
    }

    @Override
    public void setSwitchAccountListener(FTResultListener listener) {
        LogUtil.w("Platform--->setSwitchAccountListener");
        Platform.switchAccountListener = listener;
    }

    @Override
    public void setBackToLoginListener(FTResultListener listener) {
        LogUtil.w("Platform--->setBackToLoginListener");
        Platform.backToLoginListener = listener;
    }

    /**
     * True when no order request is outstanding; pay sets it false before sending and
     * PayOrderCallback sets it back on any reply or failure.
     */
    protected boolean isPay = true;

    protected abstract void payPlatform(Context context, final MPayInfo info, String cchData, FTResultListener listener);

    //渠道所需要的ext
    protected String ext = "";

    @Override
    public void pay(final Context context, final MPayInfo info, final FTResultListener listener) {

        LogUtil.w("Platform--->pay");
        // Recorded even when the call is then ignored, so onPayFail goes to the latest listener.
        payListener = listener;
        // While an order is in flight a second pay returns without calling its listener at all.
        if (!isPay) {

            return;
        }

        // Without a login token a toast is shown and the listener fails with 203.
        if (LoginDataConfig.getLoginToken(context) == "" || LoginDataConfig.getLoginToken(context).equals("")) {
            ToastUtils.showToast(context, "请登录之后再发起支付");
            listener.onFail(203, "请登录之后再发起支付");
        } else {
            isPay = false;
            // A caller-supplied access token is kept; only an empty one is replaced by the stored
            // login token.
            if (info.getAccess_token() == "" || "".equals(info.getAccess_token())) {
                info.setAccess_token(LoginDataConfig.getLoginToken(context));
            }
            // ext is sent with the order and later copied onto info by PayOrderCallback.
            httpManager.pay(info, ext, new PayOrderCallback(this, context, info, listener));
        }

    }

    @Override
    public void exit(Context context, FTResultListener listener) {
        LogUtil.w("Platform--->exit");
    }

    @Override
    public void onStart() {
        LogUtil.w("Platform--->onStart");
    }

    @Override
    public void onRestart() {
        LogUtil.w("Platform--->onRestart");
    }

    @Override
    public void onResume() {
        LogUtil.w("Platform--->onResume");
    }

    @Override
    public void onPause() {
        LogUtil.w("Platform--->onPause");
    }

    @Override
    public void onStop() {
        LogUtil.w("Platform--->onStop");
    }


    @Override
    public void onDestroy() {
        LogUtil.w("Platform--->onDestroy");

    }


    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.w("Platform--->onNewIntent");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.w("Platform--->onActivityResult");
    }


    @Override
    public void enterGameInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->进入游戏接口：" + info.toString());
        // Role events differ only in the action string sent: enter, create, up_level or update.
        httpManager.reportRoleInfo("enter", info);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->创建角色接口：" + info.toString());
        httpManager.reportRoleInfo("create", info);

    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->角色升级接口：" + info.toString());
        httpManager.reportRoleInfo("up_level", info);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> info) {
        LogUtil.w("Platform--->角色改名接口：" + info.toString());
        httpManager.reportRoleInfo("update", info);
    }

    @Override
    public void showWebDialog(String url) {
        LogUtil.w("showWebDialog接口调用");
    }


    @Override
    public void showPersonalDialog(Context context) {
        LogUtil.w("showPersonalDialog接口调用");
    }

    /**
     * 游戏SDK单例
     */
    protected static PayManager game;

    /**
     * 初始化游戏SDK
     */
    public static synchronized void initYQSDK() {
        // Only caches the PayManager singleton in the static game field.
        game = PayManager.getInstance();

    }


    public void onInitFail(String info) {
        LogUtil.w("Platform--->初始化失败：" + info);

        // Each failure helper sends code 203 to its stored listener and reports the stage name;
        // that listener must have been set first, by the constructor here, or by login or pay for
        // the later two.
        initListener.onFail(203, info);
        httpManager.reportFailure("init", info);
    }

    public void onLoginFail(String info) {
        LogUtil.w("Platform--->登陆失败：" + info);

        loginListener.onFail(203, info);
        httpManager.reportFailure("login", info);
    }


    public void onPayFail(String info) {
        LogUtil.w("Platform--->支付失败：" + info);

        payListener.onFail(203, info);
        httpManager.reportFailure("pay", info);
    }


}
