/*
 * Handles the reply to CertificationView.submitCertification. The server message is toasted on
 * every reply, and a successful code closes the dialog and updates global GameConfig flags.
 */
package com.ft.sdk.gamesdk.module.account.view;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class CertificationCallback implements FTHttpClient.HttpResponseListener{
    final CertificationView owner;
    CertificationCallback(CertificationView owner){
        this.owner = owner;
    }
    @Override
    public void onResponse(HttpResponse response) {
        ToastUtils.showToast(owner.context,response.getMessage());
        // Both 200 and 201 count as success. Either one marks the user certified and sets
        // bindMobileFlag to "1".
        if (response.getCode() == 200 || response.getCode() == 201){
            owner.dialog.dismiss();
            GameConfig.idCardBound  = true;
            GameConfig.bindMobileFlag = "1";
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // A network failure only shows a toast, and the form stays open for another submission.
        ToastUtils.showToast(owner.context, message);
    }
}
