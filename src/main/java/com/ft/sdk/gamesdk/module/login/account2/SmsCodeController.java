/*
 * Drives the phone-binding view of LoginDialog. It checks the phone and SMS code and submits the
 * binding, and it requests codes whose success starts a countdown on the send button. On success
 * BindCallback calls dismiss, which stops any running countdown before closing the dialog.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class SmsCodeController {

    private AccountApi  client;

    Context           context;
    LoginDialog       dialog;

    private CountDownTimer   timer;


    public SmsCodeController(Context context, LoginDialog dialog, AccountApi client) {
        this.context = context;
        this.dialog = dialog;
        this.client = client;
    }

    /**
     * Cancels the timer first so its ticks stop updating the label once the dialog has closed.
     */
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }
        dialog.dismiss();
    }

    /**
     * Checks run in this order: phone present, phone valid, code present. The first failure shows
     * a toast and returns.
     */
    public void submit(EditText etPhone, EditText etCode) {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        if (!AppInfoUtil.isValidPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        if (code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }
        client.bindPhone( phone, code, new BindCallback(this), true);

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
        // Sends type "2", unlike the "3" that PhoneLoginController uses.
        client.sendSmsCode(phone, "2",  new SmsSendCallback(this, tvCode));
    }

    /**
     * time is in seconds. Any earlier timer is cancelled and replaced, so only one countdown
     * drives the label.
     */
    void startCountDown(long time, TextView tvCode) {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new SmsCountDown(time * 1000, 1000, tvCode);
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Disables the button when it is constructed; onFinish enables it again with the default
     * label.
     */
    class SmsCountDown extends CountDownTimer {
        TextView tvCode;


        public SmsCountDown(long millisInFuture,
                            long countDownInterval,
                            TextView tvCode) {
            super(millisInFuture, countDownInterval);

            this.tvCode = tvCode;
            this.tvCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Whole seconds by integer division; for example, 30500 ms reads "30s".
                tvCode.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        }
    }

}
