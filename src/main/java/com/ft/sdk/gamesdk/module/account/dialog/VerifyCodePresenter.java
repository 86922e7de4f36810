/*
 * Drives the phone registration screen of the LoginDialog. It checks the typed phone, password and
 * code, then calls AccountApi with a BindCallback or a CodeSendCallback; both hold this presenter
 * and read its context and dialog. A successful code request calls back into startCountDown, which
 * owns the one countdown timer that disables the code button. The presenter also toggles password
 * visibility and switches the dialog to the login or account registration view.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

/**
 * 处理手机号、验证码与密码输入界面的操作
 */
public class VerifyCodePresenter {
    /**
     * Package-private so that BindCallback and CodeSendCallback in this package can show toasts
     * and reach the dialog listener.
     */
    Context context;
    LoginDialog dialog;
    private AccountApi httpClient;
    /**
     * True while the password is hidden, so the first tap reveals it.
     */
    private boolean passwordHide = true;
    /**
     * Holds the running countdown so a new request can cancel it. It is null until the first
     * successful code request.
     */
    private CountDownTimer countDownTimer;

    /**
     * 构造函数
     */
    public VerifyCodePresenter(Context context, LoginDialog dialog, AccountApi httpClient) {
        this.context = context;
        this.dialog = dialog;
        this.httpClient = httpClient;
    }

    /**
     * 校验手机号、密码、验证码及协议勾选后提交
     */
    public void register(EditText phoneView, EditText passwordView, EditText codeView, boolean agree) {
        String phone = phoneView.getText().toString();
        String password = passwordView.getText().toString();
        String code = codeView.getText().toString();
        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears. The code format and the password strength are not checked here.
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if (!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }
        if (code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }
        if (!agree) {
            ToastUtils.showToast(context, "请阅读《示例平台》用户协议后勾选同意");
            return;
        }
        // The password also goes to BindCallback, because the Account it builds from the response
        // carries the password.
        httpClient.register(phone, code, password, new BindCallback(this, password));
    }

    /**
     * 点击获取验证码
     */
    public void requestVerifyCode(EditText phoneView, TextView codeButton) {
        // Only the phone is needed here, so a code can be requested before the password or the
        // code is typed.
        String phone = phoneView.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if (!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        httpClient.sendSmsCode(phone, "1", new CodeSendCallback(this, codeButton));
    }

    /**
     * 切换到登录界面
     */
    public void showLogin() {
        dialog.showLoginView();
    }

    /**
     * 切换到账号注册界面
     */
    public void showAccountRegister() {
        dialog.showAccountRegisterView();
    }

    /**
     * 按钮开关隐藏密码
     */
    public void togglePasswordVisibility(ImageView eyeIconView, EditText passwordView) {
        // When passwordHide is true, the field switches to plain text and the open-eye icon.
        if (passwordHide) {
            passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIconView.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIconView.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        // The flag flips after the change is applied, so the next tap reverses it.
        passwordHide = !passwordHide;
        // Puts the cursor back at the end of the text after the display mode changes.
        passwordView.setSelection(passwordView.getText().toString().length());
    }

    /**
     * 启动验证码发送按钮开始计时
     *
     * @param leftTime 倒计时秒数
     * @param codeButton 获取验证码按钮
     */
    void startCountDown(long leftTime, TextView codeButton) {
        try {
            // Cancelling first keeps a single timer writing to the button when a code is requested
            // again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Seconds become milliseconds with a one-second tick. For example, 60 gives 60000 ms.
            countDownTimer = new CodeCountDownTimer(leftTime * 1000, 1000, codeButton);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码 按钮倒计时时间
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * The button the countdown writes to. It stays disabled from construction until onFinish.
         */
        TextView codeView;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView codeView) {
            super(millisInFuture, countDownInterval);
            this.codeView = codeView;
            codeView.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时显示
            try {
                // Integer division truncates. For example, 45800 ms left shows "45s".
                codeView.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            //倒计时完毕时被调用
            codeView.setText("获取验证码");
            // Re-enabling here lets the user request another code. CountDownTimer.cancel does not
            // call onFinish, so a cancelled timer leaves this step to the timer that replaces it.
            codeView.setEnabled(true);
        }
    }
}
