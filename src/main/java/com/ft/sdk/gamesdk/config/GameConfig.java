/*
 * Public static fields that any class reads and writes directly, with no synchronization, so every
 * value is shared process-wide and lasts until overwritten. Flag strings start as "0", text fields
 * start empty and booleans start false, except canShowFloat, which starts true.
 */
package com.ft.sdk.gamesdk.config;

/**
 * Process-wide settings, one field per value, named as the init and login answers set them. Until
 * set, each keeps a default that leaves its feature off.
 */
public class GameConfig {
    // init answer: info
    public static String bindMobileFlag = "0";
    public static String certFlag = "0";
    public static String floatViewFlag = "0";
    public static String logoutFlag = "0";
    public static String autoLoginFlag = "0";
    public static String pureUiFlag = "0";
    public static String exitImg = "";
    public static String exitUrl = "";
    public static String kfDesc = "";
    public static String kfQq = "";
    public static String kfMobile = "";
    public static String noticeFlag2 = "0";
    public static String noticeUrl2 = "";
    public static String holidayFlag = "0";

    // login answer
    public static boolean loggedIn = false;
    public static boolean mobileBound = false;
    public static boolean idCardBound = false;
    public static String nickName = "";
    public static String qq = "";

    // set by nothing
    public static String splashFlag = "0";
    public static String loginMode = "0";
    public static String userInfoParam = "";
    public static String agreementType = "0";
    public static String hideLogo = "0";
    public static String floatIconFlag = "0";
    /**
     * The one boolean that starts true; code that reads it before anything writes it sees the
     * float as allowed.
     */
    public static boolean canShowFloat = true;

    // runtime state
    public static String sessionTime = "";
    public static boolean exitShowing = false;
    /**
     * CertificationClickListener sets this back to false when the user closes the certification
     * dialog.
     */
    public static boolean certificationRequired = false;
}
