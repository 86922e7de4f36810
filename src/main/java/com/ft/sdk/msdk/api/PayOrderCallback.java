/*
 * Handles the server's order-creation reply for a payment started by Platform.pay. It clears the
 * platform's in-progress flag, and on HTTP 200 reads the order number and channel data, decrypts
 * cdata with CipherHelper, and uses its flag to pick either the game SDK's PayManager or the
 * platform's own payPlatform, each wrapped in a listener that forwards to the caller. A non-200
 * status or malformed JSON fails the caller with 203.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.gamesdk.core.PayManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class PayOrderCallback implements FTHttpClient.HttpResponseListener {
    final Platform platform;
    final Context context;
    final MPayInfo info;
    final FTResultListener listener;

    PayOrderCallback(Platform platform, Context context, MPayInfo info, FTResultListener listener) {
        this.platform = platform;

        this.context = context;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Re-enables pay and fails the payment with 203 and the transport message.
        platform.isPay = true;
        listener.onFail(203, msg);
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Cleared before the status check so every server reply, good or bad, lets a later pay
        // call through.
        platform.isPay = true;
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            // Reported only when the server created the order.
            SdkManager.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);

            try {
                JSONObject jsonobj = new JSONObject(response.getBody());
                String orderId = jsonobj.getString("m_order_no");
                String cchData = jsonobj.getString("cch_data");
                String cData = jsonobj.getString("cdata");
                CipherHelper helper = new CipherHelper(context);
                String plainText = helper.decrypt(cData);

                // The order number and the platform's ext are stored on the shared MPayInfo before
                // either pay path reads it.
                info.setMoid(orderId);
                info.setExt(platform.ext);
                JSONObject cDataObj = new JSONObject(plainText);
                //pcode标识 1 使用游戏sdk支付    其他使用渠道支付
                String pcode = cDataObj.getString("flag");
                LogUtil.w("pcode = " + pcode);
                if (pcode == "1" || pcode.equals("1")) {
                    PayManager.getInstance().pay(context, info, new GameSdkPayListener(this));
                } else {
                    platform.payPlatform(context, info, cchData, new PlatformPayListener(this));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key or unparsable body, in either the outer reply or the decrypted
                // cdata, ends here.
                listener.onFail(203, "支付异常");
            }


        } else {
            // The server's message is both toasted and passed to the caller.
            ToastUtils.showToast(context, response.getMessage());
            listener.onFail(203, response.getMessage());
        }
    }
}
