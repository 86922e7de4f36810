/*
 * Builds common request parameters, signs them, turns them into query strings and parses server
 * replies. addSignedParams adds device, app and time fields to the caller's map, then the sign
 * from signParams. buildPayUrl and buildUserInfoUrl add the login token, sign, URL-encode with
 * joinParams and append the result to a base address. parseResponse reads code, msg and data from
 * a JSON reply into HttpResponse.
 */
package com.ft.sdk.http.api;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.ChannelReader;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.NetworkUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;
import com.ft.sdk.msdk.utils.app.DeviceInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description http请求参数给接口的请求地址
 */
public class RequestParams {


    /**
     * Mutates and returns the same map; sign is added last, so it covers every other entry,
     * including the caller's own, but not itself.
     */
    public static HashMap<String, String> addSignedParams(Context context, HashMap<String, String> oldParams) throws IOException {

        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        oldParams.put("tm", (System.currentTimeMillis() / 1000) + "");
        oldParams.put("appid", SDKDataConfig.getAppID(context));
        oldParams.put("cchid", SDKDataConfig.getCCHID(context));
        oldParams.put("mdid", ChannelReader.getChannel(context));
        oldParams.put("dev_id", new CipherHelper(context).getDeviceId());
        oldParams.put("sdk_ver", "2.0.1");
        oldParams.put("app_ver", AppInfoUtil.getVersionName(context));
        oldParams.put("app_verno", AppInfoUtil.getVersionCode(context) + "");
        oldParams.put("pkg_name", context.getPackageName());
        oldParams.put("app_dev", AppInfoUtil.getAppDev(context));
        oldParams.put("dev_brand", DeviceInfo.getManufacturerOrEmpty());
        oldParams.put("dev_model", DeviceInfo.getModel());
        oldParams.put("net", NetworkUtil.getNetworkType(context));
        oldParams.put("os", "android");
        oldParams.put("os_ver", Build.VERSION.SDK_INT + "");
        oldParams.put("wpi", DeviceInfo.getScreenSize(context).x + "");
        oldParams.put("hpi", DeviceInfo.getScreenSize(context).y + "");
        oldParams.put("az_imei", SDKDataConfig.getDeviceIMEI(context));
        oldParams.put("mac", SDKDataConfig.getDeviceMac(context));
        // These four are sent blank, so signParams leaves them out of the signature.
        oldParams.put("az_advid", "");
        oldParams.put("az_id", "");
        oldParams.put("ios_idfa", "");
        oldParams.put("ios_idfv", "");
        oldParams.put("user_agent", new WebView(context).getSettings().getUserAgentString());
        oldParams.put("sign", signParams(oldParams, context));
        return oldParams;
    }

    /**
     * Signature is the lowercase hex MD5 of key=value& pairs in key order with
     * CipherHelper.getSignKey appended; every value must be non-null, because equals is called on
     * it.
     */
    public static String signParams(HashMap<String, String> params, Context context) throws IOException {
        // 把参数添加到treemap里，这样会按照字母顺序排序

        TreeMap<String, String> sortedMap = new TreeMap<>(params);

        Set<Map.Entry<String, String>> entrySet = sortedMap.entrySet();
        StringBuilder baseString = new StringBuilder();


        for (Map.Entry<String, String> entry : entrySet) {
            // Empty values are skipped: a=1, b= and c=2 give the base a=1&c=2& before the key is
            // added.
            if (!entry.getValue().equals("")) {
                baseString.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }

        // 签名密钥与令牌不写入日志
        LogUtil.w("basestring === " + baseString.toString()
                .replace("access_token=" + params.get("access_token") + "&", "access_token=***&"));
        // The key is appended after the log line, so it never reaches the log; the trailing &
        // stays between the last pair and the key.
        baseString.append(CipherHelper.getSignKey(context));
        byte[] digest = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            digest = algorithm.digest(baseString.toString().getBytes("UTF-8"));


        } catch (GeneralSecurityException e) {
            // A missing algorithm is rethrown as IOException, the one checked exception callers
            // already handle.
            throw new IOException(e);
        }
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF maps a negative byte to 0–255: byte -1 gives ff, and byte 10 gives
            // a, padded to 0a, so 16 bytes always yield 32 characters.
            String hex = Integer.toHexString(0xFF & digest[i]);
            if (hex.length() == 1) {
                hexString.append("0");
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }


    /**
     * Missing or null fields fall back to code 0 and empty msg and data; data keeps the raw JSON
     * text even when it is an object. Invalid JSON returns null.
     */
    public static HttpResponse parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            int code = 0;

            if (!jsonObject.isNull("code")) {
                code = jsonObject.getInt("code");
            }

            String msg = "";

            if (!jsonObject.isNull("msg")) {
                msg = jsonObject.getString("msg");
            }

            String data = "";

            if (!jsonObject.isNull("data")) {
                data = jsonObject.getString("data");
            }

            return new HttpResponse(code, msg, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * No URL encoding and a trailing &: {a=1, b=2} gives a=1&b=2&, in the map's iteration order.
     */
    public static String toQueryString(Map<String, String> hashMap) {
        Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
        StringBuilder baseString = new StringBuilder();

        for (Map.Entry<String, String> entry : entrySet) {
            baseString.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        return baseString.toString();
    }

    /**
     * Values are signed unencoded and URL-encoded only later by joinParams; MPayInfo's text fields
     * must be non-null, since signing calls equals on each value.
     */
    public static String buildPayUrl(Context context, String url, MPayInfo mPayInfo) throws IOException {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_amt", mPayInfo.getDmoney() + "");
        hashMap.put("m_order_no", mPayInfo.getMoid());
        hashMap.put("product_name", mPayInfo.getProductName());
        hashMap.put("ext", mPayInfo.getExt());
        hashMap.put("product_id", mPayInfo.getProductId() + "");
        hashMap.put("product_amount", mPayInfo.getProductNum() + "");
        hashMap.put("product_desc", mPayInfo.getProductDesc());
        String token = LoginDataConfig.getLoginToken(context);
        hashMap.put("access_token", token);
        String result = RequestParams.joinParams(RequestParams.addSignedParams(context, hashMap));
        // A base without a query gets ?, one with a query gets &: base becomes base?<params>,
        // while base?x=1 becomes base?x=1&<params>.
        if (url.contains("?")) {
            url += "&" + result;
        } else {
            url += "?" + result;
        }
        // 令牌不写入日志
        LogUtil.w("支付页面请求参数----->" + url.replace("access_token=" + URLEncoder.encode(token, "UTF-8"), "access_token=***"));
        // The log masks the token by matching its URL-encoded form, which is how it appears in the
        // URL.
        return url;
    }

    /**
     * 获取用户信息url
     */
    public static String buildUserInfoUrl(Context context, String url) throws IOException {
        // Same steps as buildPayUrl, with access_token as the only field before the common ones.
        HashMap<String, String> hashMap = new HashMap<>();
        String token = LoginDataConfig.getLoginToken(context);
        hashMap.put("access_token", token);
        String result = RequestParams.joinParams(RequestParams.addSignedParams(context, hashMap));
        if (url.contains("?")) {
            url += "&" + result;
        } else {
            url += "?" + result;
        }
        // 令牌不写入日志
        LogUtil.w("用户信息页面请求参数----->" + url.replace("access_token=" + URLEncoder.encode(token, "UTF-8"), "access_token=***"));
        return url;
    }

    /**
     * 拼接参数
     */
    public static String joinParams(HashMap<String, String> params) throws IOException {
        // Returns null only for a null map; values are URL-encoded as UTF-8, keys are not, and
        // order follows HashMap iteration, which the signature does not depend on because
        // signParams sorts.
        String result = null;
        if (params != null) {

            StringBuilder valuelistBase = new StringBuilder();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();

                String value = entry.getValue();

                valuelistBase.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
            }

            String valueString = valuelistBase.toString();
            // Cuts the final &; callers here always pass maps filled by addSignedParams, so at
            // least one & is present.
            result = valueString.substring(0, valueString.lastIndexOf("&"));
        }

        return result;
    }

}
