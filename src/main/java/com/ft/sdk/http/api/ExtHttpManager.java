/*
 * Posts requests through FTHttpClient after adding the signed common parameters, and returns
 * results through ExtCallbackAdapter.
 */
package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;

import java.io.IOException;
import java.util.HashMap;

public class ExtHttpManager {

    private Context mContext;

    public ExtHttpManager(Context context) {
        mContext = context;

    }


    /**
     * The caller's map is filled in place by addSignedParams, so after this call it also holds the
     * common fields and sign.
     */
    public void extReauset(final String url, HashMap<String, String> args,
                           final ExtCallback callback) {
        request(url, addCommonParams(mContext, args), callback);
    }

    private void request(String url, HashMap<String, String> args,
                         final ExtCallback callback) {
        FTHttpClient.getInstance(mContext).post(url, args, new ExtCallbackAdapter(this, callback));
    }



    private HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) {
        try {
            return RequestParams.addSignedParams(context, params);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}
