/*
 * Static accessors over the ftgame_login_data preferences file. The login_* keys hold the current
 * session and the account_* keys hold the remembered account. UserInfoLoader decrypts whatever
 * login_uinfo holds, so setLoginUinfo must store the encrypted form for load to succeed.
 */
package com.ft.sdk.msdk.model.login;

import android.content.Context;

import com.ft.sdk.msdk.utils.PreferencesUtil;

/**
 * Login values kept on the device: token and user of the current login, and the account (name and
 * ZipString password) used for auto login and the login form.
 */
public class LoginDataConfig extends PreferencesUtil {
    /**
     * A different file from SDKDataConfig's, so equal key names in the two classes do not
     * overwrite each other.
     */
    private static final String FILE = "ftgame_login_data";

    public static String getLoginToken(Context context) {
        return getStringData(FILE, context, "login_token");
    }

    public static void setLoginToken(Context context, String value) {
        putStringData(FILE, context, "login_token", value);
    }

    /**
     * login_uid and login_utype have setters only; nothing in this class reads them back.
     */
    public static void setLoginUid(Context context, String value) {
        putStringData(FILE, context, "login_uid", value);
    }

    public static String getLoginUname(Context context) {
        return getStringData(FILE, context, "login_uname");
    }

    public static void setLoginUname(Context context, String value) {
        putStringData(FILE, context, "login_uname", value);
    }

    public static String getLoginUinfo(Context context) {
        return getStringData(FILE, context, "login_uinfo");
    }

    public static void setLoginUinfo(Context context, String value) {
        putStringData(FILE, context, "login_uinfo", value);
    }

    public static void setLoginUtype(Context context, String value) {
        putStringData(FILE, context, "login_utype", value);
    }

    public static String getAccountUname(Context context) {
        return getStringData(FILE, context, "account_uname");
    }

    public static void setAccountUname(Context context, String value) {
        putStringData(FILE, context, "account_uname", value);
    }

    /**
     * Returns the stored text as is. No ZipString conversion happens in this accessor.
     */
    public static String getAccountPwd(Context context) {
        return getStringData(FILE, context, "account_pwd");
    }

    public static void setAccountPwd(Context context, String value) {
        putStringData(FILE, context, "account_pwd", value);
    }
}
