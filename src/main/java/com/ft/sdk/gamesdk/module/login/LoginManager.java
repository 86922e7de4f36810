/*
 * Single entry point for starting login. login() hides the floating button, then opens
 * AutoLoginDialog when a name and password are saved and autoLoginFlag is "1", and the manual
 * LoginDialog otherwise. showLoginDialog always opens LoginDialog and wraps the listener so that a
 * cancel brings the floating button back.
 */
package com.ft.sdk.gamesdk.module.login;

import android.content.Context;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.ZipString;

/**
 * 登陆管理
 */
public class LoginManager {
    /**
     * 单例持有实例
     */
    private static LoginManager instance;

    /**
     * 创建实例
     *
     * @return LoginManager
     */
    private static LoginManager createInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    /**
     * @return LoginManager
     */
    public static LoginManager getInstance() {
        // Fast path without locking. createInstance takes the class lock and checks again, so only
        // one instance is made.
        if (instance == null) {
            return createInstance();
        }
        return instance;
    }

    /**
     * 调用登陆
     *
     * @param listener 回调
     */
    public void login(Context context, FTResultListener listener) {
        // 隐藏悬浮窗
        FloatWindow.getInstance().hide();
        // The button was hidden before this check, so a null context still leaves it hidden.
        if (context == null) {
            return;
        }
        // 自动登录逻辑
        String uname = LoginDataConfig.getAccountUname(context);
        String pwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(context));
        // If either value is empty there are no usable saved credentials, so the manual dialog
        // opens. With both present, autoLoginFlag chooses between auto and manual login.
        if (uname.equals("") || "".equals(pwd)) {
            LoginDialog loginDialog = new LoginDialog(context, listener);
            loginDialog.show();
        } else {
            if (GameConfig.autoLoginFlag.equals("1")) {
                AutoLoginDialog autoLoginDialog = new AutoLoginDialog(context, listener);
                autoLoginDialog.show();
            } else {
                LoginDialog loginDialog = new LoginDialog(context, listener);
                loginDialog.show();
            }
        }
    }

    /**
     * 调用登陆
     *
     * @param listener 回调
     */
    public void showLoginDialog(Context context, FTResultListener listener) {
        // 隐藏悬浮窗
        FloatWindow.getInstance().hide();
        // Only this path wraps the listener. login() passes it straight through, so a cancel there
        // does not bring the button back.
        LoginDialog loginDialog = new LoginDialog(context,
                new LoginResultListener(this, listener, context));
        loginDialog.show();
    }


}
