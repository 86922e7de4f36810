/*
 * Handles the reply to an identity certification submitted by CertificationView. The server
 * message is always shown. Only code 200 closes the dialog and records in GameConfig.idCardBound
 * that the ID card is bound.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class CertificationCallback implements FTHttpClient.HttpResponseListener {
    final CertificationView owner;

    CertificationCallback(CertificationView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ToastUtils.showToast(owner.context, errorMessage);
    }

    @Override
    public void onResponse(HttpResponse response) {
        ToastUtils.showToast(owner.context, response.getMessage());
        if (response.getCode() == 200) {
            owner.dialog.dismiss();
            GameConfig.idCardBound = true;
        }
    }
}
