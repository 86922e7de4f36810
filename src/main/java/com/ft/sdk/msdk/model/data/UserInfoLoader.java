/*
 * Reads the stored uinfo string, decrypts it with the app key through CipherHelper, and maps the
 * JSON into a UserInfo delivered by DataCallback. init must run before load, because load reads
 * preferences and decrypts with the stored context.
 */
package com.ft.sdk.msdk.model.data;

import android.content.Context;
import android.text.TextUtils;

import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.CipherHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user info (uinfo) saved at login.
 */
public class UserInfoLoader {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void load(DataCallback<UserInfo> callback) {
        String uinfo = LoginDataConfig.getLoginUinfo(context);
        // An empty or missing uinfo means no login has been saved. The failure message says the
        // user is not logged in.
        if (TextUtils.isEmpty(uinfo)) {
            callback.onFailure("未登录");
            return;
        }
        try {
            // optString gives an empty string for an absent key, so missing fields never fail.
            // Only text that does not parse as JSON reaches the catch.
            JSONObject json = new JSONObject(new CipherHelper(context).decrypt(uinfo));
            UserInfo info = new UserInfo();
            info.uid = json.optString("uid");
            info.uname = json.optString("uname");
            info.vname = json.optString("vname");
            info.nickName = json.optString("nick_name");
            callback.onSuccess(info);
        } catch (JSONException e) {
            callback.onFailure(e.getMessage());
        }
    }
}
