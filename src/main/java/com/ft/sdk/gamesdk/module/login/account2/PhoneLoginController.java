/*
 * Drives the phone-based password reset in LoginDialog. It checks the phone, new password and SMS
 * code, requests a code, and submits the reset, whose reply LoginCallback handles like a login. A
 * successful code request makes PhoneSmsCallback start a countdown here. The countdown disables
 * the send button until it ends, and only one timer runs at a time.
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

public class PhoneLoginController {

    private AccountApi  client;

    Context           context;
    LoginDialog       dialog;

    private boolean     passwordHide = true;

    private CountDownTimer   timer;


    public PhoneLoginController(Context context, LoginDialog dialog, AccountApi client) {
        this.context = context;
        this.dialog = dialog;
        this.client = client;
    }

    /**
     * Checks run in this order: phone present, phone valid, password present, code present. The
     * first failure shows a toast and nothing is sent.
     */
    public void findPassword(EditText etPhone, EditText etPassword, EditText etCode) {
        String phone = etPhone.getText().toString();
        String pass = etPassword.getText().toString();
        String code = etCode.getText().toString();

        if(phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if(!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        if(pass.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }
        if(code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }

        // Arguments go as phone, code, then password; the password is also passed to the callback
        // for the Account it builds.
        client.findPassword(phone, code, pass, new LoginCallback(this, pass));
    }

    public void sendCode(EditText etPhone, TextView tvCode) {
        String phone = etPhone.getText().toString();
        if(phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if(!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        // Sends type "3" here, whereas SmsCodeController sends "2".
        client.sendSmsCode(phone, "3",  new PhoneSmsCallback(this, tvCode));
    }

    /**
     * Toggles masking and the eye icon the same way AccountLoginController does, but does not move
     * the cursor afterwards.
     */
    public void togglePasswordVisibility(ImageView view, EditText etPassword) {
        String drawable = "ftgame_open_eye_icon";
        if(passwordHide) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            drawable = "ftgame_close_eye_icon";
        }
        view.setImageResource(LayoutUtil.getIdByName(drawable, "drawable", context));
        passwordHide = !passwordHide;
    }

    /**
     * time is in seconds: 60 gives a 60000 ms timer that ticks every 1000 ms. Any earlier timer is
     * cancelled first, so two countdowns never write to the same label.
     */
    void startCountDown(long time, TextView tvCode) {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new PhoneCountDown(time * 1000, 1000, tvCode);
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The constructor disables the button straight away, so it stays unusable from creation until
     * onFinish enables it again.
     */
    class PhoneCountDown extends CountDownTimer {
        TextView tvCode;


        public PhoneCountDown(long millisInFuture,
                            long countDownInterval,
                            TextView tvCode) {
            super(millisInFuture, countDownInterval);

            this.tvCode = tvCode;
            this.tvCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division shows whole seconds; for example, 59999 ms left reads "59s".
                tvCode.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Puts back the button's default label and enables it again.
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        }
    }

}
