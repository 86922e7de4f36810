/*
 * A single-method callback that receives the login answer as two strings.
 */
package com.ft.sdk.msdk.api.callback;

/**
 * Receives the raw login answer and the decrypted user info.
 */
public interface MLoginListener {

    void data(String data, String uinfo);
}
