/*
 * Drives the account-registration view. It validates the name, the password and the agreement box,
 * then calls AccountApi.registerAccount with a SavedAccountLoginCallback. fetchSavedAccount
 * prefills the fields from the server through FetchAccountCallback. That callback shares the
 * passwordHide toggle state with togglePasswordVisibility. After a successful registration the
 * callback calls saveAccountImage, which draws the name and password into an off-screen layout and
 * hands the bitmap to CipherHelper.saveBitmap.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

public class LoginDialog {
    /**
     * The host dialog from the login module is fully qualified because this class has the same
     * simple name.
     */
    com.ft.sdk.gamesdk.module.login.LoginDialog dialog;
    Context context;

    private AccountApi api;
    /**
     * Package-visible so FetchAccountCallback can set it false after it unmasks the field.
     */
    boolean passwordHide = true;

    public LoginDialog(Context context, com.ft.sdk.gamesdk.module.login.LoginDialog dialog, AccountApi api) {
        super();
        this.context = context;
        this.dialog = dialog;
        this.api = api;
    }

    public void register(EditText etUsername, EditText etPassword, boolean isAgree) {
        // 注册账号
        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();
        if (username.equals("")) {
            ToastUtils.showToast(context, "请输入您的账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入您的密码");
            return;
        }
        // The agreement is checked last. All three checks must pass before any request is sent,
        // and only the first failing one shows a toast.
        if (!isAgree) {
            ToastUtils.showToast(context, "请阅读《示例互娱》用户协议后勾选同意");
            return;
        }
        // The name and password travel with the callback so it can draw them into the saved image
        // after success.
        api.registerAccount(username, password, new SavedAccountLoginCallback(this, password, username));
    }

    public void showLogin() {
        this.dialog.showLoginView();
    }

    public void showPhoneRegister() {
        this.dialog.showPhoneRegisterView();
    }

    public void togglePasswordVisibility(ImageView ivEye, EditText edPwd) {
        if (passwordHide) {
            // 显示密码
            edPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            // 隐藏密码
            edPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        passwordHide = !passwordHide;
    }

    public void fetchSavedAccount(EditText edUsername, EditText edPwd, ImageView ivEye) {

        api.getSavedAccount(new FetchAccountCallback(this, edUsername, edPwd, ivEye));
    }

    /**
     * Renders the credentials into a fixed-size view that is never attached to a window. It
     * inflates the layout, fills the two labels, measures and lays the view out, then takes its
     * drawing cache as the bitmap to save.
     */
    static void saveAccountImage(Context context, String name, String pwd) {
        View view = View.inflate(context, LayoutUtil.getIdByName("ftgame_save_pwd_img", "layout", context), null);
        TextView nameView = view.findViewById(LayoutUtil.getIdByName("accountTv", "id", context));
        TextView pwdView = view.findViewById(LayoutUtil.getIdByName("pwdTv", "id", context));
        // Only a hideLogo value of exactly "1" hides the logo; "1".equals also tolerates a null
        // setting.
        ImageView ftgameLogo = view.findViewById(LayoutUtil.getIdByName("ftgame_logo", "id", context));

        // 游戏logo显示配置
        if ("1".equals(GameConfig.hideLogo)) {
            //不显示
            ftgameLogo.setVisibility(View.GONE);
        }

        nameView.setText("游戏账号:" + name);
        pwdView.setText("游戏密码:" + pwd);

        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the children measure to their content. The following layout call
        // then fixes the bounds at 390 × 320 dp whatever the measured size was.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // At density 3.0, for example, the bounds become 1170 × 960 px.
        view.layout(0, 0, dpToPx(context, 390), dpToPx(context, 320));
        // The cache must be enabled and built before getDrawingCache can return the rendered
        // bitmap.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        CipherHelper.saveBitmap(context, bitmap);
    }

    /**
     * Adds 0.5 before the int cast so positive values round to the nearest pixel. For example, 1
     * dp at density 2.75 gives 3.25, which becomes 3.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }



}
