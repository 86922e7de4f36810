/*
 * Chooses which login dialog to show from the saved credentials and a global auto-login flag, and
 * lazily provides one shared launcher. Both entry points first hide the login float window.
 * showLoginDialog also wraps the caller's listener, so a cancelled login (code 205) brings that
 * window back.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.Context;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.login.AutoLoginDialog;
import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.ZipString;

public class LoginLauncher {
    private static LoginLauncher instance;

    /**
     * Creates the instance under the class lock; the check inside the block keeps two racing
     * callers from making two launchers.
     */
    private static LoginLauncher initInstance() {
        synchronized (LoginLauncher.class) {
            if (instance == null) {
                instance = new LoginLauncher();
            }
        }
        return instance;
    }

    public static LoginLauncher getInstance() {
        return instance == null ? initInstance() : instance;
    }

    public void login(Context context, FTResultListener listener) {
        LoginFloatWindow.getInstance().hide();
        if (context == null) {
            return;
        }
        String uName = LoginDataConfig.getAccountUname(context);
        // The stored password goes through zipString2Json before the empty check, so an empty
        // converted result counts as no saved password.
        String uPwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(context));

        // 没有保存的账号密码时直接显示登录框
        if (uName.equals("") || "".equals(uPwd)) {
            new LoginDialog(context, listener).show();
        } else {
            // Auto-login needs saved credentials and autoLoginFlag exactly "1"; any other value
            // falls back to the manual dialog.
            if (GameConfig.autoLoginFlag.equals("1")) {
                new AutoLoginDialog(context, listener).show();
            } else {
                new LoginDialog(context, listener).show();
            }

        }

    }

    public void showLoginDialog(Context context, FTResultListener listener) {
        LoginFloatWindow.getInstance().hide();
        LoginDialog loginDialog = new LoginDialog(context, new LoginResultListener(this, listener, context));
        loginDialog.show();
    }
}
