/*
 * Handles the bind-phone reply. The server message is always toasted. On code 200 it closes the
 * PhoneCodeDialog, which stops its countdown, and sets GameConfig.mobileBound.
 * AccountLoginCallback reads that flag to skip the bind prompt on later logins. Failures only
 * toast.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class PhoneBindCallback implements FTHttpClient.HttpResponseListener {

    PhoneBindCallback(PhoneCodeDialog phoneCodeDialog) {
        this.owner = phoneCodeDialog;
    }

    final PhoneCodeDialog owner;

    @Override
    public void onResponse(HttpResponse response) {
        ToastUtils.showToast(owner.context, response.getMessage());
        if (response.getCode() == 200) {
            owner.close();
            GameConfig.mobileBound = true;
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
    }
}
