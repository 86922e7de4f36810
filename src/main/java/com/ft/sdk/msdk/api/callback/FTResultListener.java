/*
 * The callback shape that the login, account change, pay and exit methods of FTGameSDKInterface
 * take.
 */
package com.ft.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * Result of an SDK call: success with its data, or failure with a code and a message.
 */
public interface FTResultListener {

    void onSuccess(Bundle data);

    void onFail(int code, String message);
}
