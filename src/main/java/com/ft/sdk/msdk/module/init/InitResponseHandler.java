/*
 * Decrypts and parses the init reply and copies its sections into shared static state. Endpoint
 * keys go to ApiEndpoints, feature flags and links to GameConfig, the cdata flag to SDKDataConfig
 * and extra ids to SDKConstant. Each private apply method catches its own JSONException, so a
 * malformed section inside it is logged and skipped while init still reports success. Update and
 * notice dialogs are shown from here during parsing, through LoginModuleHelper.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.module.LoginModuleHelper;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseHandler {

    /**
     * Only status 200 is parsed, and the body is decrypted before JSON parsing. Any other status
     * goes to onFail with code 203 and the response message. If parsing throws a JSONException,
     * the trace is printed and onFail gets code 203.
     */
    public static void handle(Context ctx, HttpResponse response, FTResultListener listener) {
        if (response.getCode() == 200) {
            try {
                String data = new CipherHelper(ctx).decrypt(response.getBody());
                LogUtil.w("data == >" + data);
                JSONObject obj = new JSONObject(data);

                // "api" is required: getString throws when it is absent, which skips every later
                // step and fails init. The other sections are optional and are skipped when
                // missing or JSON null.
                applyApiEndpoints(obj.getString("api"));
                if (!obj.isNull("info")) {
                    applyConfigInfo(ctx, obj.getJSONObject("info"));
                }
                if (!obj.isNull("cdata")) {
                    // A cdata section without flag throws here, and handle then calls onFail even
                    // though the endpoint keys and info flags were already applied above.
                    SDKDataConfig.setCdata(ctx, obj.getJSONObject("cdata").getString("flag"));
                }
                if (!obj.isNull("other")) {
                    applyOtherInfo(ctx, obj.getJSONObject("other"));
                }

                // onSuccess gets an empty Bundle. The parsed results live only in the static
                // fields filled above.
                listener.onSuccess(new Bundle());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(203, "初始化异常");
            }
        } else {
            listener.onFail(203, response.getMessage());
        }
    }


    /**
     * Expects apiStr to be a JSON string holding logs, user, pay, ball and other objects. If any
     * of the five is missing, getJSONObject throws before the loop, no endpoint key is set, and
     * handle carries on regardless.
     */
    private static void applyApiEndpoints(String apiStr) {
        try {
            JSONObject root = new JSONObject(apiStr);
            JSONObject logs = root.getJSONObject("logs");
            JSONObject user = root.getJSONObject("user");
            JSONObject pay = root.getJSONObject("pay");
            JSONObject ball = root.getJSONObject("ball");
            JSONObject other = root.getJSONObject("other");
            // Walks the keys of ApiEndpoints.endpointMap and checks all five sections for each
            // key. A server name is applied only when it is in the map and matched by name in the
            // right section. For example, with logs {"dev_init":"a"} and dev_init in the map,
            // devInitKey becomes "a". A login entry under logs is read but assigned nowhere.
            for (String k : ApiEndpoints.endpointMap.keySet()) {
                // isNull is true for an absent key or a JSON null, so such entries leave the
                // static field at its previous value.
                if (!logs.isNull(k) && !root.isNull("logs")) {
                    // getString coerces numbers and booleans to text, so a numeric value is stored
                    // as its string form.
                    String v = logs.getString(k);
                    if ("dev_init".equals(k)) {
                        ApiEndpoints.devInitKey = v;
                        LogUtil.w("dev_init == >" + v);
                    }
                    if ("role_info".equals(k)) {
                        ApiEndpoints.roleInfoKey = v;
                        LogUtil.w("role_info == >" + v);
                    }
                    if ("sdk_runlog".equals(k)) {
                        ApiEndpoints.runLogKey = v;
                        LogUtil.w("sdk_runlog == >" + v);
                    }
                    if ("sdk_errlog".equals(k)) {
                        ApiEndpoints.errLogKey = v;
                        LogUtil.w("sdk_errlog == >" + v);
                    }
                }
                // User-account endpoints are matched by the same rule. A name listed under another
                // section is ignored here.
                if (!user.isNull(k) && !root.isNull("user")) {
                    String v = user.getString(k);
                    if ("login".equals(k)) {
                        ApiEndpoints.loginKey = v;
                        LogUtil.w("login == >" + v);
                    }
                    if ("channel_login".equals(k)) {
                        ApiEndpoints.channelLoginKey = v;
                        LogUtil.w("third_login == >" + v);
                    }
                    if ("acount_reg".equals(k)) {
                        ApiEndpoints.accountRegKey = v;
                        LogUtil.w("acount_reg == >" + v);
                    }
                    if ("mobile_reg".equals(k)) {
                        ApiEndpoints.mobileRegKey = v;
                        LogUtil.w("mobile_reg == >" + v);
                    }
                    if ("create_account".equals(k)) {
                        ApiEndpoints.createAccountKey = v;
                        LogUtil.w("create_account == >" + v);
                    }
                    if ("mobile_vcode".equals(k)) {
                        ApiEndpoints.mobileVcodeKey = v;
                        LogUtil.w("mobile_vcode == >" + v);
                    }
                    if ("bind_mobile".equals(k)) {
                        ApiEndpoints.bindMobileKey = v;
                        LogUtil.w("bind_mobile == >" + v);
                    }
                    if ("find_pwd".equals(k)) {
                        ApiEndpoints.findPwdKey = v;
                        LogUtil.w("find_pwd == >" + v);
                    }
                    if ("certificate".equals(k)) {
                        ApiEndpoints.certificateKey = v;
                        LogUtil.w("certificate == >" + v);
                    }
                }
                // Payment endpoint keys come only from the pay section.
                if (!pay.isNull(k) && !root.isNull("pay")) {
                    String v = pay.getString(k);
                    if ("order_center".equals(k)) {
                        ApiEndpoints.orderCenterKey = v;
                        LogUtil.w("order_center == >" + v);
                    }
                    if ("pay_center".equals(k)) {
                        ApiEndpoints.payCenterKey = v;
                        LogUtil.w("pay_center == >" + v);
                    }
                    if ("pay_referer".equals(k)) {
                        ApiEndpoints.payRefererKey = v;
                        LogUtil.w("pay_referer == >" + v);
                    }
                }
                // Keys for the ball section are assigned here. Absent entries keep their old
                // values.
                if (!ball.isNull(k) && !root.isNull("ball")) {
                    String v = ball.getString(k);
                    if ("gifts_center".equals(k)) {
                        ApiEndpoints.giftsCenterKey = v;
                        LogUtil.w("gifts_center == >" + v);
                    }
                    if ("user_center".equals(k)) {
                        ApiEndpoints.userCenterKey = v;
                        LogUtil.w("user_center == >" + v);
                    }
                    if ("service_center".equals(k)) {
                        ApiEndpoints.serviceCenterKey = v;
                        LogUtil.w("service_center == >" + v);
                    }
                    if ("more_info".equals(k)) {
                        ApiEndpoints.moreInfoKey = v;
                        LogUtil.w("more_info == >" + v);
                    }
                }
                // Only user_agreement is taken from the other section.
                if (!other.isNull(k) && !root.isNull("other")) {
                    String v = other.getString(k);
                    if ("user_agreement".equals(k)) {
                        ApiEndpoints.userAgreementKey = v;
                        LogUtil.w("user_agreement == >" + v);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each info subsection is optional, but all of them share one try block. A subsection missing
     * a required field throws and skips every subsection after it, while fields set before it stay
     * set. For example, an update object without tips stops processing before exit, active and the
     * rest are read.
     */
    private static void applyConfigInfo(Context ctx, JSONObject info) {
        try {
            if (!info.isNull("update")) {
                JSONObject update = info.getJSONObject("update");
                String updateFlag = update.getString("flag");
                String updateUrl = update.getString("apk_url");
                String tips = update.getString("tips");
                String versionNew = update.getString("apk_ver");
                String versionCurrent = AppInfoUtil.getAppVersion(ctx);
                LogUtil.w("update = " + updateFlag);
                LogUtil.w("apk_ver = " + versionNew);
                LogUtil.w("apk_url = " + updateUrl);
                // needUpdate requires compareVersion(server, installed) to return exactly 1. Flag
                // "2" passes true and flag "1" passes false to showUpdateDialog, and any other
                // flag shows nothing.
                boolean needUpdate = CipherHelper.compareVersion(versionNew, versionCurrent) == 1;
                if ("2".equals(updateFlag) && needUpdate) {
                    LoginModuleHelper.showUpdateDialog(ctx, true, tips, updateUrl, versionNew);
                } else if ("1".equals(updateFlag) && needUpdate) {
                    LoginModuleHelper.showUpdateDialog(ctx, false, tips, updateUrl, versionNew);
                }
            }
            if (!info.isNull("exit")) {
                JSONObject exit = info.getJSONObject("exit");
                GameConfig.exitImg = exit.getString("img");
                GameConfig.exitUrl = exit.getString("url");
            }
            if (!info.isNull("active")) {
                JSONObject active = info.getJSONObject("active");
                String flag1 = active.getString("flag1");
                String flag2 = active.getString("flag2");
                String url1 = active.getString("url1");
                String url2 = active.getString("url2");
                // A flag1 of "1" or "2" shows the first notice right away, passing false or true
                // respectively, and only when url1 is non-empty. Other flag1 values show nothing.
                // flag2 and url2 are only stored in GameConfig.
                if (flag1.equals("1") && !url1.equals("")) {
                    LoginModuleHelper.showActiveNotice(ctx, url1, false);
                } else if (flag1.equals("2") && !url1.equals("")) {
                    LoginModuleHelper.showActiveNotice(ctx, url1, true);
                }
                GameConfig.noticeFlag2 = flag2;
                GameConfig.noticeUrl2 = url2;
                LogUtil.w("Notice flag1 = " + flag1);
                LogUtil.w("Notice flag2 = " + flag2);
                LogUtil.w("Notice url1 = " + url1);
                LogUtil.w("Notice url2 = " + url2);
            }
            // bind_mobile, certificate, auto_login and sdk_ui each need a flag field. Without it
            // the remaining subsections are skipped.
            if (!info.isNull("bind_mobile")) {
                GameConfig.bindMobileFlag = info.getJSONObject("bind_mobile").getString("flag");
                LogUtil.w("isShowBindPhoneView = " + GameConfig.bindMobileFlag);
            }
            if (!info.isNull("certificate")) {
                GameConfig.certFlag = info.getJSONObject("certificate").getString("flag");
                LogUtil.w("isShowCertView = " + GameConfig.certFlag);
            }
            if (!info.isNull("float_view")) {
                JSONObject fv = info.getJSONObject("float_view");
                GameConfig.floatViewFlag = fv.getString("flag");
                // logout_flag is optional within float_view and keeps its previous value when
                // absent, while flag is required.
                if (!fv.isNull("logout_flag")) {
                    GameConfig.logoutFlag = fv.getString("logout_flag");
                }
                LogUtil.w("isShowFloatView = " + GameConfig.floatViewFlag);
            }
            if (!info.isNull("auto_login")) {
                GameConfig.autoLoginFlag = info.getJSONObject("auto_login").getString("flag");
                LogUtil.w("isShowAutoLoginView = " + GameConfig.autoLoginFlag);
            }
            if (!info.isNull("kf_info")) {
                JSONObject kf = info.getJSONObject("kf_info");
                // desc, qq and mobile are all required. If any one is missing, none after it is
                // set and sdk_ui is skipped.
                GameConfig.kfDesc = kf.getString("desc");
                GameConfig.kfQq = kf.getString("qq");
                GameConfig.kfMobile = kf.getString("mobile");
                LogUtil.w("keFuQQ = " + GameConfig.kfQq);
            }
            if (!info.isNull("sdk_ui")) {
                GameConfig.pureUiFlag = info.getJSONObject("sdk_ui").getString("flag");
                LogUtil.w("isShowPureUI = " + GameConfig.pureUiFlag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void applyOtherInfo(Context ctx, JSONObject other) {
        try {
            if (!other.isNull("toutiao")) {
                JSONObject tt = other.getJSONObject("toutiao");
                // app_id is read with getInt, so a value that cannot be read as a number throws
                // and leaves app_name unset.
                SDKConstant.TT_APPID = tt.getInt("app_id");
                SDKConstant.TT_APPNAME = tt.getString("app_name");
                LogUtil.w("TT_APPID = " + SDKConstant.TT_APPID);
                LogUtil.w("TT_APPNAME = " + SDKConstant.TT_APPNAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
