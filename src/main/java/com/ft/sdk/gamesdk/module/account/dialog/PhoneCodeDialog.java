/*
 * Drives the bind-phone view. sendCode validates the phone and requests an SMS code through
 * PhoneSendCodeCallback, which starts a 60-second countdown on the button when the reply is 200.
 * bindPhone validates the phone and the code and calls AccountApi.bindPhone with
 * PhoneBindCallback, which calls close on success. Only one countdown is held at a time, and close
 * cancels it before dismissing.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class PhoneCodeDialog{
    private CountDownTimer countDownTimer;
    LoginDialog dialog;
	Context context;

	private AccountApi api;
	
	public PhoneCodeDialog(Context context, LoginDialog dialog, AccountApi api) {
		super();
		this.context = context;
		this.dialog = dialog;
        this.api = api;
	}

	/**
	 * The timer is cancelled first so it stops updating the button once the dialog is gone.
	 */
	public void close(){
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		this.dialog.dismiss();
	}
	
	public void sendCode(EditText edPhone, TextView tvGetCode) {
		// 发送验证码
		final String phone = edPhone.getText().toString();
		// The empty check runs before isValidPhone so each case gets its own toast; neither case
		// sends a request.
		if (phone.equals("")) {
			ToastUtils.showToast(context, "请输入您的手机号码");
			return;
		}
		if (!AppInfoUtil.isValidPhone(phone)) {
			ToastUtils.showToast(context, "请输入正确的手机号码");
			return;
		}
        api.sendSmsCode(phone, "2", new PhoneSendCodeCallback(this, tvGetCode));
	}
	
	public void bindPhone(EditText edPhone, EditText edSms) {
		// 绑定手机
		final String phone = edPhone.getText().toString();
		final String code = edSms.getText().toString();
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
		
        api.bindPhone(phone, code, new PhoneBindCallback(this), true);
		
	}
	 /**
	  * Any running timer is cancelled and replaced, so repeated sends never have two timers
	  * writing to the same button. The seconds are turned into milliseconds with one tick per
	  * second; for example, 60 becomes 60000 ms.
	  */
	 void startCountdown(long secondsLeft, TextView verificationCodeButton) {
	        try {
	            if (countDownTimer != null) {
	                countDownTimer.cancel();
	                countDownTimer = null;
	            }
	            // Constructing the timer disables the button at once, before the first tick.
	            countDownTimer = new SmsCountdown(secondsLeft * 1000, 1000, verificationCodeButton);
	            countDownTimer.start();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    class SmsCountdown extends CountDownTimer {
	        TextView codeView;

	        public SmsCountdown(long millisInFuture, long countDownInterval, TextView codeView) {
	            super(millisInFuture, countDownInterval);
	            this.codeView = codeView;
	            codeView.setEnabled(false);
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	            try {
	                // Integer division drops the fraction; for example, 59400 ms left shows "59s".
	                codeView.setText(millisUntilFinished / 1000 + "s");
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }

	        @Override
	        public void onFinish() {
	            // The finished countdown restores the label and re-enables the button so another
	            // code can be requested.
	            codeView.setText("获取验证码");
	            codeView.setEnabled(true);
	        }
	    }
}
