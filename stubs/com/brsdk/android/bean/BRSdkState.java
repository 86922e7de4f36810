// Stand-in for the BRSdk channel SDK (sign-in and billing service): the result state (code and
// message) delivered with every callback.
package com.brsdk.android.bean;

public class BRSdkState {

    public enum Code {
        success, cancel, fail
    }

    private final Code code;
    private final String msg;

    public BRSdkState(Code code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
