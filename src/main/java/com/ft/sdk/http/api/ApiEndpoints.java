/*
 * Holds endpoint addresses as mutable static strings plus a name-to-address map of them;
 * payCenterKey, for example, is passed to RequestParams.buildPayUrl as the base address of the
 * payment page.
 */
package com.ft.sdk.http.api;

import java.util.HashMap;

public class ApiEndpoints {
    /**
     * Lookup by the lowercase names used in the static block; initUrl has no entry.
     */
    public static HashMap<String, String> endpointMap = new HashMap<>();

    /**
     * Not entered into endpointMap, so it is read only through this field.
     */
    public static String initUrl = "http://sdkapi.example/v1/init";

    public static String devInitKey = "";

    public static String channelLoginKey = "";//渠道登录SDK登录地址

    public static String orderCenterKey = "";

    public static String runLogKey = "";//日志(运行)地址

    public static String roleInfoKey = "";//角色上报(运行)地址

    public static String errLogKey = "";//日志(异常)地址

    public static String loginKey = "";//登录地址

    public static String accountRegKey = "";//账号注册地址

    public static String mobileRegKey = "";//手机注册地址

    public static String mobileVcodeKey = "";//获取验证码地址

    public static String createAccountKey = "";

    public static String certificateKey = "";

    public static String bindMobileKey = "";//绑定手机号地址

    public static String findPwdKey = "";//找回密码

    /**
     * Read by PayManager.startPay as the base address that buildPayUrl appends the signed query
     * to.
     */
    public static String payCenterKey = "";//支付接口地址

    public static String payRefererKey = "";

    public static String userCenterKey = "";//游戏用户中心

    public static String giftsCenterKey = "";//礼包中心

    public static String serviceCenterKey = "";//客服中心

    public static String moreInfoKey = "";//更多公告

    public static String userAgreementKey = "";//用户协议


    static {

        // Each put stores the field's value at class initialization; reassigning a field later
        // leaves its map entry unchanged, so a new address must also be put into the map.
        endpointMap.put("dev_init", devInitKey);

        endpointMap.put("role_info", roleInfoKey);

        endpointMap.put("sdk_runlog", runLogKey);

        endpointMap.put("sdk_errlog", errLogKey);

        endpointMap.put("channel_login", channelLoginKey);

        endpointMap.put("order_center", orderCenterKey);

        endpointMap.put("login", loginKey);

        endpointMap.put("acount_reg", accountRegKey);

        endpointMap.put("mobile_reg", mobileRegKey);

        endpointMap.put("mobile_vcode", mobileVcodeKey);

        endpointMap.put("create_account", createAccountKey);

        endpointMap.put("certificate", certificateKey);

        endpointMap.put("bind_mobile", bindMobileKey);

        endpointMap.put("find_pwd", findPwdKey);

        endpointMap.put("pay_center", payCenterKey);

        endpointMap.put("pay_referer", payRefererKey);

        endpointMap.put("user_center", userCenterKey);

        endpointMap.put("gifts_center", giftsCenterKey);

        endpointMap.put("service_center", serviceCenterKey);

        endpointMap.put("more_info", moreInfoKey);

        endpointMap.put("user_agreement", userAgreementKey);
    }
}
