/*
 * Holds constant event keys for the run log, plus two mutable statics that the init answer fills.
 */
package com.ft.sdk.msdk.model;

/**
 * Run-log event names and the Toutiao settings from the init answer.
 */
public class SDKConstant {
    /**
     * Fixed strings used as event names. Changing one changes the name recorded for that event.
     */
    public static final String EVENT_INIT_SUCCESS = "init_success";
    public static final String EVENT_INIT_FAIL = "init_fail";
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_LOGIN_FAIL = "login_fail";
    public static final String EVENT_ORDER_SUCCESS = "order_success";
    public static final String EVENT_PAY_SUCCESS = "pay_success";
    public static final String EVENT_PAY_FAIL = "pay_fail";
    public static final String EVENT_SHOW_LOGINVIEW = "show_loginview";
    public static final String EVENT_SHOW_USERREGVIEW = "show_userregview";
    public static final String EVENT_SHOW_PHONEREGVIEW = "show_phoneregview";
    public static final String EVENT_CLICK_FLOAT = "click_float";

    /**
     * A process-wide static that starts at 0. Code reading it before init sets it sees 0, and the
     * value is gone after a process restart.
     */
    public static int TT_APPID = 0;
    /**
     * Starts empty and is shared by every reader. Like TT_APPID, it is not persisted.
     */
    public static String TT_APPNAME = "";
}
