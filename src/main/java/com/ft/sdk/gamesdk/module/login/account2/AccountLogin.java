/*
 * Drives the account-name registration screen of a login dialog. register checks the two text
 * fields and the agreement flag, then hands the request to AccountApi with an
 * AccountLoginCallback2 that finishes the flow. fetchSavedAccount asks AccountApi for stored
 * credentials and lets SavedAccountCallback fill the fields; that callback also writes
 * passwordHide, so togglePasswordVisibility stays in step with what is on screen. saveAccountImage
 * renders credentials into an off-screen layout and passes the bitmap to CipherHelper. It is
 * static so the registration callback can call it with only a Context.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

public class AccountLogin {
    Context context;
    LoginDialog host;
     /**
      * True while the password field masks its text. It is package-visible so SavedAccountCallback
      * can clear it after revealing a filled-in password.
      */
     boolean passwordHide = true;
    private AccountApi accountApi;

    public AccountLogin(Context context, LoginDialog host, AccountApi accountApi) {
        this.context = context;
        this.host = host;
        this.accountApi = accountApi;
    }

    public void register(EditText accountEdit, EditText passwordEdit, boolean agreed) {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Checks run in order and stop at the first failure with a toast: empty account, then
        // empty password, then unchecked agreement. A network call is made only when all three
        // pass.
        if (account.equals("")) {
            ToastUtils.showToast(context, "请输入您的账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入您的密码");
            return;
        }
        if (!agreed) {
            ToastUtils.showToast(context, "请阅读《示例平台》用户协议后勾选同意");
            return;
        }
        // The callback keeps the raw account and password because its success path needs both to
        // draw the credential image.
        accountApi.registerAccount(account, password,
                new AccountLoginCallback2(this, password, account));
    }

    public void showLogin() {
        host.showLoginView();
    }

    public void showPhoneRegister() {
        host.showPhoneRegisterView();
    }

    public void togglePasswordVisibility(ImageView eyeIcon, EditText passwordEdit) {
        String iconName;
        // Flips between plain text and masking. The icon shows the state after the flip, so an
        // open eye means the password is now visible.
        if (passwordHide) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconName = "ftgame_open_eye_icon";
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconName = "ftgame_close_eye_icon";
        }
        eyeIcon.setImageResource(LayoutUtil.getIdByName(iconName, "drawable", context));
        passwordHide = !passwordHide;
    }

    public void fetchSavedAccount(EditText accountEdit, EditText passwordEdit, ImageView eyeIcon) {
        accountApi.getSavedAccount(new SavedAccountCallback(this, accountEdit, passwordEdit, eyeIcon));
    }

    static void saveAccountImage(Context context, String account, String password) {
        View view = View.inflate(context, LayoutUtil.getIdByName("ftgame_save_pwd_img", "layout", context), null);
        TextView accountTv = view.findViewById(LayoutUtil.getIdByName("accountTv", "id", context));
        TextView pwdTv = view.findViewById(LayoutUtil.getIdByName("pwdTv", "id", context));
        ImageView ivLogo = view.findViewById(LayoutUtil.getIdByName("ftgame_logo", "id", context));
        // The logo is dropped only when hideLogo is exactly "1"; null or any other value keeps it.
        if ("1".equals(GameConfig.hideLogo)) {
            ivLogo.setVisibility(View.GONE);
        }
        accountTv.setText("游戏账号:" + account);
        pwdTv.setText("游戏密码:" + password);
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the children size freely, then layout forces a fixed 390
        // by 320 dp frame. The drawing cache is built only after layout, so it captures the final
        // positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, dpToPx(context, 390), dpToPx(context, 320));
        view.buildDrawingCache();
        CipherHelper.saveBitmap(context, view.getDrawingCache());
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel. At density 2.75, 390 dp gives
        // 1072.5 + 0.5 = 1073 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
