package com.ft.sdk.gamesdk.core;

import android.content.Context;

import com.ft.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk pay confirm callback
 *
 */
class PayCheckCallback implements FTHttpClient.HttpResponseListener {
    /**
     * manager.delegate is read when the response arrives, so it must be non-null then or
     * onResponse throws.
     */
    final  PayManager manager;
    final Context context;
    final MPayInfo info;
    final FTResultListener listener;

    PayCheckCallback(PayManager manager, Context context, MPayInfo info, FTResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Any code other than 200 shows the server message and fails the payment with 203.
        if (response.getCode() == 200) {
            try {
                JSONObject object = new JSONObject(response.getBody());
                // getString throws JSONException if any of the three keys is missing, and then
                // nothing is launched or shown and the payment fails with 203.
                String identify = object.getString("identify");
                String enterPay = object.getString("enter_pay");
                String noticeMsg = object.getString("notice_msg");
                // Compares text, so the server must send the value "true"; anything else blocks
                // payment.
                if (enterPay.equals("true")) { //Can launch sdk pay
                    manager.delegate.startPay(context, info, listener);
                } else { //can not launch sdk pay
                    ToastUtils.showToast(context, noticeMsg);
                    // "0" only shows the toast, "2" or "3" also open certification, and any other
                    // value only shows the toast.
                    if (!identify.equals("0")) {
                        if (identify.equals("2") || identify.equals("3")) { //confirm id card
                            CertificationDialog certificationDialog = new CertificationDialog(context);
                            // Not cancelable, so the user cannot close it with back;
                            // initCertification runs after show.
                            certificationDialog.setCancelable(false);
                            certificationDialog.show();
                            certificationDialog.initCertification();

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(203, "支付异常");
            }
        } else {
            ToastUtils.showToast(context, response.getMessage());
            listener.onFail(203, response.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFail(203, msg);
    }
}
