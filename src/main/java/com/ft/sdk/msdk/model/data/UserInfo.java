/*
 * A plain holder that UserInfoLoader fills from the JSON keys uid, uname, vname and nick_name.
 */
package com.ft.sdk.msdk.model.data;

/**
 * The logged-in user as the login answer's uinfo describes it.
 */
public class UserInfo {
    public String uid;
    public String uname;
    public String vname;
    public String nickName;
}
