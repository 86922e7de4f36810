// Stand-in for the QILIN host's logout callback.
package com.ql.sdk.listener;

public interface OnLogoutCallback {

    void onSuccess();
}
