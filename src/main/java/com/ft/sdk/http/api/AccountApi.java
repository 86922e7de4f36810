/*
 * Builds the form parameters for every account, log, role and order request and passes them all
 * through send. The log and role calls pass no listener, so their results and failures go nowhere.
 * Calls that act for a logged-in user add access_token from LoginDataConfig. Every listener is
 * called back later on the main looper by FTHttpClient; none is called before send returns, except
 * on a signing failure.
 */
package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One method per endpoint of ApiEndpoints. Each request is signed by RequestParams and sent by
 * FTHttpClient; a trailing boolean shows a LoadingDialog while the request runs.
 */
public class AccountApi {

    private Context context;

    public AccountApi(Context context) {
        this.context = context;
    }

    /**
     * 初始化
     */
    public void requestInit(FTHttpClient.HttpResponseListener listener) {
        // Init and device init show no loading dialog and carry only the signed parameters that
        // RequestParams adds.
        send(ApiEndpoints.initUrl, new HashMap<String, String>(), listener, false);
    }

    /**
     * 设备初始化
     */
    public void deviceInit(FTHttpClient.HttpResponseListener listener) {
        send(ApiEndpoints.devInitKey, new HashMap<String, String>(), listener, false);
    }

    /**
     * 运行日志
     */
    public void report(String event) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        // With a null listener, FTHttpClient drops the answer and send drops a signing error, so a
        // failed log is never reported.
        send(ApiEndpoints.runLogKey, params, null, false);
    }

    /**
     * 异常日志
     */
    public void reportFailure(String type, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("msg", msg);
        send(ApiEndpoints.errLogKey, params, null, false);
    }

    /**
     * 角色上报，type 为 create、enter、up_level 或 update
     */
    public void reportRoleInfo(String type, HashMap<String, String> info) {
        // Copies info so the caller's map is left alone, turning null values into empty text.
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            params.put(entry.getKey(), valueOf(entry.getValue()));
        }
        // type and access_token are written after the copy, so they replace same-named keys in
        // info; for example, info {type: x, role_id: null} sends the type argument and role_id "".
        params.put("type", type);
        // The token is read from LoginDataConfig on every call, so a report made before login
        // sends whatever token is stored at that moment.
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        send(ApiEndpoints.roleInfoKey, params, null, false);
    }

    /**
     * 账号登录
     */
    public void login(String uname, String pwd, FTHttpClient.HttpResponseListener listener, boolean loading) {
        send(ApiEndpoints.loginKey, account(uname, pwd), listener, loading);
    }

    /**
     * 账号注册
     */
    public void registerAccount(String uname, String pwd, FTHttpClient.HttpResponseListener listener) {
        send(ApiEndpoints.accountRegKey, account(uname, pwd), listener, false);
    }

    /**
     * 获取推荐的注册账号
     */
    public void getSavedAccount(FTHttpClient.HttpResponseListener listener) {
        send(ApiEndpoints.createAccountKey, new HashMap<String, String>(), listener, false);
    }

    /**
     * 发送短信验证码，type：1 注册，2 绑定，3 找回密码
     */
    public void sendSmsCode(String phone, String type, FTHttpClient.HttpResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        send(ApiEndpoints.mobileVcodeKey, params, listener, false);
    }

    /**
     * 手机注册
     */
    public void register(String phone, String code, String pwd, FTHttpClient.HttpResponseListener listener) {
        send(ApiEndpoints.mobileRegKey, phoneCode(phone, code, pwd), listener, false);
    }

    /**
     * 找回密码
     */
    public void findPassword(String phone, String code, String pwd, FTHttpClient.HttpResponseListener listener) {
        send(ApiEndpoints.findPwdKey, phoneCode(phone, code, pwd), listener, false);
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String phone, String code, FTHttpClient.HttpResponseListener listener, boolean loading) {
        // Passing a null pwd leaves the pwd key out, so binding sends only phone, code and
        // access_token.
        HashMap<String, String> params = phoneCode(phone, code, null);
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        send(ApiEndpoints.bindMobileKey, params, listener, loading);
    }

    /**
     * 实名认证
     */
    public void certify(String idcard, String name, FTHttpClient.HttpResponseListener listener, boolean loading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("idcard", idcard);
        params.put("name", name);
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        send(ApiEndpoints.certificateKey, params, listener, loading);
    }

    /**
     * 渠道登录验证
     */
    public void checkLogin(String pdata, FTHttpClient.HttpResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pdata", pdata);
        send(ApiEndpoints.channelLoginKey, params, listener, false);
    }

    /**
     * 下单
     */
    public void pay(MPayInfo info, String ext, FTHttpClient.HttpResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", valueOf(info.getAccess_token()));
        // Values joined with "" become their text form, so a null object there would be sent as
        // "null". Values passed through valueOf are sent as "" when null.
        params.put("order_amt", info.getDmoney() + "");
        params.put("cp_order_no", valueOf(info.getDoid()));
        params.put("role_id", valueOf(info.getDrid()));
        params.put("role_name", valueOf(info.getDrname()));
        params.put("role_level", info.getDrlevel() + "");
        params.put("server_id", valueOf(info.getDsid()));
        params.put("server_name", valueOf(info.getDsname()));
        params.put("product_id", valueOf(info.getProductId()));
        params.put("product_name", valueOf(info.getProductName()));
        params.put("product_num", info.getProductNum() + "");
        params.put("product_desc", valueOf(info.getProductDesc()));
        params.put("dext", valueOf(info.getDext()));
        params.put("ext", valueOf(ext));
        params.put("role_type", valueOf(info.getRoleType()));
        params.put("role_gender", valueOf(info.getRoleGender()));
        params.put("party_id", valueOf(info.getPartyId()));
        params.put("party_name", valueOf(info.getPartyName()));
        params.put("party_rank", valueOf(info.getPartyRank()));
        send(ApiEndpoints.orderCenterKey, params, listener, false);
    }

    private HashMap<String, String> account(String uname, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", uname);
        params.put("pwd", pwd);
        return params;
    }

    /**
     * Shared by phone registration, password recovery and binding; pwd is included only when it is
     * not null.
     */
    private HashMap<String, String> phoneCode(String phone, String code, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        if (pwd != null) {
            params.put("pwd", pwd);
        }
        return params;
    }

    /**
     * Unlike String.valueOf, turns null into empty text, so the server never receives the word
     * null.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Signing comes before any dialog is shown. A signing IOException calls onFailure(-1,
     * exception text) and returns, with no dialog left open and no request sent.
     */
    private void send(String url, HashMap<String, String> params, final FTHttpClient.HttpResponseListener listener, boolean loading) {
        try {
            RequestParams.addSignedParams(context, params);
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(-1, e.toString());
            }
            return;
        }
        FTHttpClient.HttpResponseListener target = listener;
        // A dialog is shown only when there is a listener, because only the wrapping listener can
        // dismiss it.
        if (loading && listener != null) {
            final LoadingDialog dialog = new LoadingDialog(context);
            dialog.show();
            target = new FTHttpClient.HttpResponseListener() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Dismissed on both the response path and the failure path; FTHttpClient calls
                    // these on the main looper, where dialogs may be touched.
                    dialog.dismiss();
                    listener.onResponse(response);
                }

                @Override
                public void onFailure(int code, String message) {
                    dialog.dismiss();
                    listener.onFailure(code, message);
                }
            };
        }
        // Returns at once; the request runs on FTHttpClient's executor.
        FTHttpClient.getInstance(context).post(url, params, target);
    }
}
