/*
 * Drives the phone-number registration screen. register checks phone, password, SMS code and
 * agreement before calling AccountApi.register, and sendSmsCode checks the phone before asking for
 * a code. On success SmsCodeCallback calls back into startCountdown, which disables the send
 * button and shows the seconds left until SmsCountDownTimer's onFinish re-enables it. Only one
 * timer is held at a time, and passwordHide tracks masking for togglePasswordVisibility.
 */
package com.ft.sdk.gamesdk.module.login.account2;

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

public class PhoneLogin {
    Context context;
    LoginDialog host;
    private boolean passwordHide = true;
    private CountDownTimer timer;
    private AccountApi accountApi;

    public PhoneLogin(Context context, LoginDialog host, AccountApi accountApi) {
        this.context = context;
        this.host = host;
        this.accountApi = accountApi;
    }

    public void register(EditText phoneEdit, EditText passwordEdit, EditText verificationCodeEdit, boolean agreed) {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String smsCode = verificationCodeEdit.getText().toString();
        // Checks stop at the first failure: empty phone, a phone that AppInfoUtil.isValidPhone
        // rejects, empty password, empty SMS code, then unchecked agreement.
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
        if (smsCode.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }
        if (!agreed) {
            ToastUtils.showToast(context, "请阅读《示例平台》用户协议后勾选同意");
            return;
        }
        // Only the password goes to the callback, which puts it into the Account built from the
        // response.
        accountApi.register(phone, smsCode, password, new PhoneLoginCallback(this, password));
    }

    public void sendSmsCode(EditText phoneEdit, TextView sendCodeBtn) {
        String phone = phoneEdit.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        // The same two phone checks as register run before a code is requested, so no request is
        // sent for an empty or rejected number.
        if (!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        accountApi.sendSmsCode(phone, "1",
                new SmsCodeCallback(this, sendCodeBtn));
    }

    public void showAccountRegister() {
        host.showAccountRegisterView();
    }

    public void showLogin() {
        host.showLoginView();
    }

    public void togglePasswordVisibility(ImageView eyeIcon, EditText passwordEdit) {
        String iconName;
        if (passwordHide) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconName = "ftgame_open_eye_icon";
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconName = "ftgame_close_eye_icon";
        }
        eyeIcon.setImageResource(LayoutUtil.getIdByName(iconName, "drawable", context));
        passwordHide = !passwordHide;
        // Puts the cursor after the last character once the transformation method has been
        // swapped.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /**
     * seconds is turned into milliseconds with one-second ticks; SmsCodeCallback passes 60, which
     * gives a 60000 ms timer.
     */
    void startCountdown(long seconds, TextView sendCodeBtn) {
        try {
            // Cancelling the earlier timer first keeps two timers from writing to the same button
            // when a code is requested again.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new SmsCountDownTimer(seconds * 1000, 1000, sendCodeBtn);
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down on the button it is given. The constructor disables the button at once, so no
     * new request can be sent until onFinish.
     */
    class SmsCountDownTimer extends CountDownTimer {
        TextView sendCodeBtn;

        public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView sendCodeBtn) {
            super(millisInFuture, countDownInterval);
            this.sendCodeBtn = sendCodeBtn;
            this.sendCodeBtn.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division shows whole seconds left; for example, 59999 ms shows as 59s.
                this.sendCodeBtn.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the send-code label and re-enables the button when the time runs out.
            this.sendCodeBtn.setText("获取验证码");
            this.sendCodeBtn.setEnabled(true);
        }
    }
}
