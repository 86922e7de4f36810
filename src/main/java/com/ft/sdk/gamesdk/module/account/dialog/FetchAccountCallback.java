/*
 * Prefills the registration fields with an account supplied by the server through
 * AccountApi.getSavedAccount. The response body's "uinfo" string is decrypted by CipherHelper and
 * parsed again as JSON for "vname" and "pwd". The password is then shown unmasked with the
 * open-eye icon. The owner's passwordHide is set to match, so the next toggle masks it. A
 * transport failure only shows the server message.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FetchAccountCallback implements FTHttpClient.HttpResponseListener {
    final LoginDialog owner;
    final EditText accountField;
    final EditText passwordField;
    final ImageView eyeIcon;

    FetchAccountCallback(LoginDialog loginDialog, EditText edUsername, EditText edPwd, ImageView ivEye) {
        this.owner = loginDialog;
        this.accountField = edUsername;
        this.passwordField = edPwd;
        this.eyeIcon = ivEye;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.getBody());
            String uinfo = new CipherHelper(owner.context).decrypt(json.getString("uinfo"));
            LogUtil.w("getAccount uinfo received");
            JSONObject uinfoJson = new JSONObject(uinfo);
            String vname = uinfoJson.getString("vname");
            String pwd = uinfoJson.getString("pwd");
            accountField.setText(vname);
            passwordField.setText(pwd);
            // 将光标移动到文字最后
            accountField.setSelection(accountField.getText().toString().length());
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", owner.context));
            // This keeps LoginDialog's toggle state in line with the now unmasked field. Without
            // it, the next toggle would unmask again instead of masking.
            owner.passwordHide = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showToast(owner.context, message);
    }
}
