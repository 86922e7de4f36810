/*
 * Parses the FTmulti_info properties into four integer flags and two strings. inflateBean is the
 * only way values are read in, and it returns null when no properties were loaded. Flags are
 * trimmed before parsing, while appkey and appid keep their text as loaded.
 */
package com.ft.sdk.msdk.model.init;

import android.content.Context;

import java.util.Properties;

/**
 * Start parameters read from the FTmulti_info asset.
 */
public class InitParams {
    private int usesdk;
    private int isSplashShow;
    private int usePlatformExit;
    private int debug;
    private String appkey = "";
    private String appid = "";

    /**
     * @return the parameters in props, or null when there is no file
     */
    public static InitParams inflateBean(Context context, Properties props) {
        if (props == null) {
            return null;
        }
        InitParams params = new InitParams();
        // Each flag falls back to its default when its key is absent; for example, a missing
        // usesdk gives 100. A value that is present but not numeric throws NumberFormatException
        // out of inflateBean.
        params.usesdk = Integer.parseInt(props.getProperty("usesdk", "100").trim());
        params.isSplashShow = Integer.parseInt(props.getProperty("isSplashShow", "1").trim());
        params.usePlatformExit = Integer.parseInt(props.getProperty("usePlatformExit", "1").trim());
        params.debug = Integer.parseInt(props.getProperty("debug", "0").trim());
        // Not trimmed, so trailing spaces in the file stay in appkey and appid.
        params.appkey = props.getProperty("appkey", "");
        params.appid = props.getProperty("appid", "");
        return params;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public int getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public int getDebug() {
        return debug;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
