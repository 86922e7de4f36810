/*
 * Turns a login HTTP response into stored session state, follow-up UI and callbacks. On code 200
 * it reports a success event, decrypts the uinfo field into a user JSON object, and saves the
 * token and user fields. It then sets bind flags on GameConfig, may show a certification dialog
 * and the user-info page, and reports token, cchid and appid to resultListener. Last it shows the
 * float window and saves the account, preferring the caller's Account over a server-sent password.
 * Other codes report a failure event, show a toast and call onFail with code 203.
 */
package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.RequestParams;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.LoginModuleHelper;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler {

    /**
     * 登录反馈数据处理
     *
     * @param context     上下文
     * @param result      服务器返回的信息
     * @param account     账户信息
     * @param resultListener 处理登录后的回调
     */
    public static void handleLoginResponse(Context context,
                                           HttpResponse result, Account account,
                                           final FTResultListener resultListener) {

        if (result.getCode() == 200) {

            try {
                // The success event goes out before parsing, so it is sent even when the body
                // later fails to parse.
                SdkManager.getInstance().report(SDKConstant.EVENT_LOGIN_SUCCESS);
                JSONObject json = new JSONObject(result.getBody());
                CipherHelper cipherHelper = new CipherHelper(context);

                String decryptedStr = cipherHelper.decrypt(json
                        .getString("uinfo"));
                LogUtil.w("login uinfo decrypted");

                JSONObject userInfo = new JSONObject(decryptedStr);

                // Each key must exist; a missing one throws before any LoginDataConfig write.
                String uid = userInfo.getString("uid");
                String uname = userInfo.getString("uname");
                String vname = userInfo.getString("vname");
                String utype = userInfo.getString("utype");
                String bind_info = userInfo.getString("bind_info");
                String nickName = userInfo.getString("nick_name");
                LoginDataConfig.setLoginToken(context,
                        json.getString("access_token"));
                LoginDataConfig.setLoginUid(context, uid); // 保存用户UID
                LoginDataConfig.setLoginUname(context, uname);
                LoginDataConfig.setLoginUinfo(context, json.getString("uinfo"));
                LoginDataConfig.setLoginUtype(context, utype); // 保存用户uType

                // 用户注册绑定信息
                GameConfig.nickName = nickName;
                // A non-empty bind_info is re-read as a JSON object, and absent or null entries
                // inside it count as unbound.
                if (!bind_info.equals("")) {
                    JSONObject bindInfoJson = userInfo.getJSONObject("bind_info");
                    GameConfig.mobileBound =
                            !bindInfoJson.isNull("mobile"); // 手机是否绑定
                    GameConfig.idCardBound =
                            !bindInfoJson.isNull("idcard"); // 实名认证是否绑定
                    GameConfig.qq = bindInfoJson.isNull("qq") ? "" : bindInfoJson.getString("qq"); // 绑定qq

                } else {
                    GameConfig.mobileBound = false; // 手机是否绑定
                    GameConfig.idCardBound = false; // 实名认证是否绑定
                    GameConfig.qq = ""; // 绑定qq
                }

                //根据GameConfig.idCardBound与GameConfig.certFlag判断是否使用实名认证
                LogUtil.w("isShowCertView === " + !GameConfig.certFlag.equals("0"));
                // certFlag "0" turns the dialog off; any other value shows it when no ID card is
                // bound, and "2" also makes it non-cancelable so back and outside touches do not
                // close it.
                if (!GameConfig.idCardBound && !GameConfig.certFlag.equals("0")) {
                    CertificationDialog certificationDialog = new CertificationDialog(context);
                    if (GameConfig.certFlag.equals("2")) {
                        certificationDialog.setCancelable(false);
                    }
                    certificationDialog.show();
                    certificationDialog.initCertification();
                }

                // 调用userInfoAPI
                try {
                    // The page URL is built from userInfoParam by RequestParams; its IOException
                    // is caught and only printed, so login still completes.
                    if (GameConfig.loginMode.equals("1") && !GameConfig.userInfoParam.equals("")) {
                        LoginModuleHelper.showUserInfo(context, RequestParams
                                .buildUserInfoUrl(context, GameConfig.userInfoParam), false);
                    } else if (GameConfig.loginMode.equals("2") && !GameConfig.userInfoParam.equals("")) {
                        LoginModuleHelper.showUserInfo(context, RequestParams
                                .buildUserInfoUrl(context, GameConfig.userInfoParam), true);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only the callback and the loggedIn flag depend on a non-null listener; the float
                // window and account saving below run regardless.
                if (resultListener != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("login_token",
                            json.getString("access_token"));
                    GetGameConfig config = FTGameSDK.getInstance().getGameConfig();

                    bundle.putString("cchid", config.getCchid());// 渠道号
                    bundle.putString("appid", config.getAppid());// appId

                    resultListener.onSuccess(bundle);
                    GameConfig.loggedIn = true;//该用户为登录账户
                }

                // The static instance is reset before getInstance is called, so the field no
                // longer holds a window from an earlier login.
                FloatWindow.instance = null;
                FloatWindow.getInstance().show(context);

                // A caller's Account keeps its own password and only takes the server's vname and
                // uname; without one, the server's pwd is saved only when present and not null.
                if (account != null) {

                    account.setVname(vname);
                    account.setUname(uname);
                    LoginDataConfig.setAccountUname(context, vname); // 保存显示用户名
                    // The password is kept compressed through ZipString next to the display name
                    // vname.
                    LoginDataConfig.setAccountPwd(context,
                            ZipString.json2ZipString(account.getPwd()));

                    new AccountStore(context).saveAccount(context, account);

                } else if (!userInfo.isNull("pwd")) {

                    Account acctFromServer = new Account();
                    acctFromServer.setVname(vname);
                    acctFromServer.setUname(uname);
                    acctFromServer.setPwd(userInfo.getString("pwd"));

                    LoginDataConfig.setAccountUname(context, vname); // 保存显示用户名
                    LoginDataConfig.setAccountPwd(context, ZipString
                            .json2ZipString(acctFromServer.getPwd()));// 保存用户密码
                    new AccountStore(context).saveAccount(context,
                            acctFromServer);
                }

            } catch (JSONException e) {
                // Writes already made stay in place; the caller only receives onFail with code
                // 203.
                e.printStackTrace();
                if (resultListener != null) {
                    resultListener.onFail(203, "登录异常");
                }
            }

        } else { // 逻辑处理失败

            // The failure is reported, shown as a toast and returned to the caller; no stored
            // login data is cleared.
            SdkManager.getInstance().report(SDKConstant.EVENT_LOGIN_FAIL);
            ToastUtils.showToast(context, result.getMessage());
            if (resultListener != null) {
                resultListener.onFail(203, result.getMessage());
            }
        }
    }

}
