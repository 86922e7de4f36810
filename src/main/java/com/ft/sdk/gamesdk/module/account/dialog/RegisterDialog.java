/*
 * Drives the password-reset view. findPassword validates the phone, the new password and the SMS
 * code in that order, then calls AccountApi.findPassword with a RegisterCallback, which handles
 * the reply as a login. sendCode requests an SMS code with type "3" through
 * RegisterSendCodeCallback, which starts the countdown on success. The class keeps its own mask
 * toggle and a single CountDownTimer.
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

public class RegisterDialog {
    LoginDialog dialog;
    Context context;

    private AccountApi api;
    /**
     * Starts true to match a masked field; only togglePasswordVisibility flips it.
     */
    private boolean passwordHide = true;

    /**
     * At most one timer at a time; only startCountdown cancels or replaces it.
     */
    private CountDownTimer countDownTimer;

    public RegisterDialog(Context context, LoginDialog dialog, AccountApi api) {
        super();
        this.context = context;
        this.dialog = dialog;
        this.api = api;
    }

    public void findPassword(EditText edPhone, EditText edPwd, EditText edSms) {
        // 找回密码
        final String phone = edPhone.getText().toString();
        final String password = edPwd.getText().toString();
        final String code = edSms.getText().toString();
        // The first failing check shows its toast and returns, so at most one message appears and
        // no request is sent.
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

        // The new password is handed to the callback so the Account passed to LoginResultHandler
        // carries it.
        api.findPassword(phone, code, password, new RegisterCallback(this, password));
    }

    public void sendCode(EditText edPhone, TextView tvGetCode) {
        // 发送验证码
        final String phone = edPhone.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if (!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }

        api.sendSmsCode(phone, "3", new RegisterSendCodeCallback(this, tvGetCode));
    }

    /**
     * Uses the current passwordHide value to pick the transformation and icon, then flips it.
     * Unlike the login view, it leaves the cursor where it is.
     */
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

    /**
     * Replaces any running timer so two timers never write to the same button.
     */
    void startCountdown(long secondsLeft, TextView verificationCodeButton) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Seconds become milliseconds with a one-second interval; for example, 60 gives 60000
            // ms and about 60 ticks.
            countDownTimer = new RegisterCountdown(secondsLeft * 1000, 1000, verificationCodeButton);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RegisterCountdown extends CountDownTimer {
        TextView codeView;

        public RegisterCountdown(long millisInFuture, long countDownInterval, TextView codeView) {
            super(millisInFuture, countDownInterval);
            this.codeView = codeView;
            // The button stays disabled from construction until onFinish.
            codeView.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division shows whole seconds left; for example, 12900 ms shows "12s".
                codeView.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button for another request.
            codeView.setText("获取验证码");
            codeView.setEnabled(true);
        }
    }


}
