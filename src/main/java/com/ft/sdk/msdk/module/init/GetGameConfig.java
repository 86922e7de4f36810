/*
 * Reads the asset and stores its values in the constructor, so constructing the object is the load
 * step; the getters return what was read.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;

import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.CipherHelper;

import java.util.Properties;

/**
 * The game's settings from the FTgame_info asset. appid, cchid and mdid are kept in SDKDataConfig;
 * an init_url there replaces ApiEndpoints.initUrl.
 */
public class GetGameConfig {
    private String appid = "";
    private String cchid = "";

    public GetGameConfig(Context context, FTResultListener listener) {
        Properties props = CipherHelper.loadProperties(context, "FTgame_info");
        // A missing asset leaves appid and cchid empty, stores nothing and keeps the current init
        // URL. The listener is never called on either path.
        if (props == null) {
            return;
        }
        appid = props.getProperty("appid", "");
        cchid = props.getProperty("cchid", "");
        SDKDataConfig.putAppID(context, appid);
        SDKDataConfig.putCCHID(context, cchid);
        SDKDataConfig.putMDID(context, props.getProperty("mdid", ""));
        // The current value is passed as the default, so the URL changes only when init_url is
        // present.
        ApiEndpoints.initUrl = props.getProperty("init_url", ApiEndpoints.initUrl);
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }
}
