/*
 * Adds SDK session query parameters to URLs on two specific domains and opens URLs in an external
 * viewer. openUrl passes the URL through appendQueryParams, which checks the host with isHost,
 * then hands the result to openInBrowser as an ACTION_VIEW intent.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;

public class WebUtil {

    /**
     *
     * 根据 url 来获取为appid或者dev 或者其他数据添加参数
     *
     * @param url 传入的url
     * @return 结果url
     */
    public static String appendQueryParams(Context context, String url) {
        // 日志只输出未拼接参数的url，避免token写入日志
        String loggedUrl = url;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null &&
                (isHost(host, "sdkhost.example") || isHost(host, "sdkhost-cn.example"))) {
            // Starts with '?' for a URL that has no query yet.
            String params = "?appid=" + SDKDataConfig.getAppID(context)
                    + "&cchid=" + SDKDataConfig.getCCHID(context)
                    + "&dev=" + SDKDataConfig.getDeviceID(context)
                    + "&token=" + LoginDataConfig.getLoginToken(context)
                    + "&sversion=2.0.1"
                    + "&mdid=" + SDKDataConfig.getMDID(context);
            if (url.contains("?")) {
                params = params.replace("?", "&");
            }
            url = url + params;
        }

        LogUtil.i("sdk weburl：" + loggedUrl);
        return url;
    }

    /**
     * host 为该域名本身或其子域名
     */
    private static boolean isHost(String host, String domain) {
        // The leading dot excludes lookalike hosts: "a.sdkhost.example" matches, but
        // "xsdkhost.example" does not.
        return host.equalsIgnoreCase(domain) || host.toLowerCase(Locale.ROOT).endsWith("." + domain);
    }

    /**
     * 拼接参数后在浏览器中打开url
     */
    public static void openUrl(Context context, String url) {
        if (url == null) return;
        url = appendQueryParams(context, url);
        openInBrowser(context, url);
    }

    /**
     *在浏览器中打开url
     *
     * @param url 传入的url
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        // Required because context may not be an Activity, and starting an activity from another
        // context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
