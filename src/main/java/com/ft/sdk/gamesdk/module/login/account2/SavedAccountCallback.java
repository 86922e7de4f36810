/*
 * Fills the account login form with credentials returned by AccountApi.getSavedAccount. The body's
 * uinfo field is decrypted with CipherHelper into a JSON object, and its vname and pwd fields go
 * into the two inputs. The password is then shown in plain text, and AccountLogin.passwordHide is
 * set to false so the next toggle masks it again. Both fields are read before either input is
 * written. A missing field or malformed JSON therefore raises JSONException before any change, and
 * the exception is printed while the form stays as it was.
 */
package com.ft.sdk.gamesdk.module.login.account2;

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

class SavedAccountCallback implements FTHttpClient.HttpResponseListener {
    final AccountLogin owner;
    final EditText accountEdit;
    final EditText passwordEdit;
    final ImageView eyeIcon;

    SavedAccountCallback(AccountLogin owner, EditText accountEdit, EditText passwordEdit, ImageView eyeIcon) {
        this.owner = owner;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.eyeIcon = eyeIcon;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A failed fetch only shows a toast; the inputs keep whatever they held.
        ToastUtils.showToast(owner.context, errorMessage);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject jo = new JSONObject(response.getBody());
            CipherHelper cipherHelper = new CipherHelper(owner.context);
            String uinfo = jo.getString("uinfo");
            String decrypted = cipherHelper.decrypt(uinfo);
            LogUtil.w("getAccount uinfo received");
            JSONObject info = new JSONObject(decrypted);
            String vname = info.getString("vname");
            String pwd = info.getString("pwd");
            accountEdit.setText(vname);
            passwordEdit.setText(pwd);
            // Places the cursor after the filled account name.
            accountEdit.setSelection(accountEdit.getText().toString().length());
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", owner.context));
            // Keeps AccountLogin's toggle state matching the unmasked field and open-eye icon set
            // just above.
            owner.passwordHide = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
