/*
 * Retries device initialization through the API when the request fails or returns a non-200
 * status, counting attempts in the API's shared devInitTime.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;

import java.net.HttpURLConnection;

/**
 * 设备初始化请求失败时重试，最多重试若干次
 */
class DeviceInitCallback implements FTHttpClient.HttpResponseListener {
    final BaseFTGameApi api;

    DeviceInitCallback(BaseFTGameApi baseFTGameApi) {

        this.api = baseFTGameApi;
    }


    @Override
    public void onFailure(int code, String msg) {
        // Retries stop once the count exceeds 3; starting from 0 that allows four retries, at
        // counts 0 through 3.
        if (api.devInitTime > 3) {
            return;
        } else {

            api.deviceInit();
            api.devInitTime++;
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            if (api.devInitTime > 3) {
                return;
            } else {

                api.deviceInit();
                api.devInitTime++;
            }
        }


    }
}
