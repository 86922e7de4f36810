/*
 * Reads the is_holiday value from a plain JSON reply into the static GameConfig.holidayFlag.
 */
package com.ft.sdk.msdk.module.init;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class HolidayCallback implements FTHttpClient.HttpResponseListener {

    final InitManager manager;

    HolidayCallback(InitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Only status 200 is read, and unlike the init reply the body is not decrypted. Other
        // statuses and transport failures leave holidayFlag as it was. A body without is_holiday
        // throws JSONException, which is printed and swallowed.
        if (response.getCode() == 200) {
            try {
                JSONObject object = new JSONObject(response.getBody());
                GameConfig.holidayFlag = object.getString("is_holiday");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {

    }

}
