/*
 * Turns a login HTTP response into stored session state and callbacks. On code 200 it parses the
 * body and decrypts its uinfo field into a user JSON object. It then writes the token and user
 * fields through LoginDataConfig, sets nickname and bind flags on GameConfig's static fields, and
 * may open the user-info page. After that it saves the account with the server-sent password.
 * Last, it reports token, cchid and appid to resultListener, and the raw and decrypted bodies to
 * loginListener. Any other code, or a JSON failure, becomes onFail with code 203.
 */
package com.ft.sdk.msdk.module.login;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.LoginModuleHelper;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListenerHandler {

    /**
     * 登录反馈数据处理
     *
     * @param context          上下文
     * @param result           服务器返回的信息
     * @param resultListener   处理登录后的回调
     * @param loginListener    设置获取登录信息的监听
     */
    public static void handleLoginResponse(Context context,
                                           HttpResponse result, final FTResultListener resultListener, final MLoginListener loginListener) {

        // Only the HTTP code is checked here; a 200 whose body lacks an expected key still fails,
        // through the JSONException below.
        if (result.getCode() == 200) {

            try {
                JSONObject json = new JSONObject(result.getBody());
                CipherHelper cipherHelper = new CipherHelper(context);

                // The uinfo stored further down is this encrypted value, not the decrypted text.
                String decryptedStr = cipherHelper.decrypt(json
                        .getString("uinfo"));
                LogUtil.w("login uinfo decrypted");

                JSONObject userInfo = new JSONObject(decryptedStr);

                // getString throws on a missing key, so an incomplete user record stops the method
                // before anything is written.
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
                // bind_info is first read as a string only to test for emptiness; when it is not
                // empty the same key is re-read as an object, so it must then hold a JSON object.
                if (!bind_info.equals("")) {
                    JSONObject bindInfoJson = userInfo.getJSONObject("bind_info");
                    // isNull is true for both an absent key and a JSON null, so either counts as
                    // unbound.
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

                // 调用userInfoAPI
                if (GameConfig.loginMode.equals("1") && !GameConfig.userInfoParam.equals("")) {
                    LoginModuleHelper.showUserInfo(context, GameConfig.userInfoParam, false);
                } else if (GameConfig.loginMode.equals("2") && !GameConfig.userInfoParam.equals("")) {
                    LoginModuleHelper.showUserInfo(context, GameConfig.userInfoParam, true);
                }

                Account acctFromServer = new Account();
                acctFromServer.setVname(vname);
                // pwd is required here; a missing key throws after the session fields above are
                // already written.
                acctFromServer.setPwd(userInfo.getString("pwd"));
                LoginDataConfig.setAccountUname(context, vname); // 保存显示用户名
                // The password is stored compressed through ZipString before the account is saved.
                LoginDataConfig.setAccountPwd(context, ZipString
                        .json2ZipString(acctFromServer.getPwd()));
                acctFromServer.setUname(uname);
                new AccountStore(context).saveAccount(context, acctFromServer);

                // Everything above is stored even when resultListener is null; only the callbacks
                // and the loggedIn flag depend on it.
                if (resultListener != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("login_token",
                            json.getString("access_token"));
                    GetGameConfig config = FTGameSDK.getInstance().getGameConfig();

                    bundle.putString("cchid", config.getCchid());// 渠道号
                    bundle.putString("appid", config.getAppid());// appId

                    resultListener.onSuccess(bundle);
                    // Receives the raw body and then the decrypted user JSON; it is reached only
                    // when resultListener is non-null.
                    loginListener.data(result.getBody(), decryptedStr);
                    GameConfig.loggedIn = true;//该用户为登录账户
                }

            } catch (JSONException e) {
                // Writes made before the failing key stay in place; the caller only sees the
                // failure.
                e.printStackTrace();
                if (resultListener != null) {
                    resultListener.onFail(203, "登录异常");
                }
            }

        } else { // 逻辑处理失败

            if (resultListener != null) {
                resultListener.onFail(203, result.getMessage());
            }
            // The server message goes both to the callback and to a toast.
            ToastUtils.showToast(context, result.getMessage());
        }
    }

}
