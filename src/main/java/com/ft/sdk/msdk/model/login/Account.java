/*
 * A plain holder for a saved account. Every field starts as an empty string, so a getter returns
 * null only after a setter was passed null.
 */
package com.ft.sdk.msdk.model.login;

/**
 * A saved account: uname is the id, vname the name shown and typed, pwd the password.
 */
public class Account {
    private String uname = "";
    private String vname = "";
    private String pwd = "";

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
