/*
 * Routes the Platform hooks to the PayManager singleton. Init and login use the inherited context
 * and listeners, changeAccount runs the base handling and then logs out, and pay forwards the
 * order with its callback. The switch-account and back-to-login listeners are kept by the base
 * class and are also registered with PayManager as its success and error listeners. The floating
 * window is hidden on pause and shown again on resume. The context, web dialog, personal dialog
 * and permission-result hooks do nothing here.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.ft.sdk.gamesdk.core.PayManager;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;

public class GameSDK extends Platform{
	
	public GameSDK(Context activity, InitParams params, FTResultListener initListener) {

		super(activity, params, initListener);
	}

	@Override
	protected void initPlatform() {
		PayManager.getInstance().init(context, initListener);
	}

	@Override
	protected void loginPlatform(FTResultListener loginListener) {
		PayManager.getInstance().login(context, loginListener);
	}

	@Override
	public void changeAccount(Context activity, FTResultListener listener) {

		// The base class handles the account change first, and then PayManager's logout receives
		// the same listener.
		super.changeAccount(activity, listener);
		PayManager.getInstance().logout(activity, listener);
	}

	@Override
	protected void payPlatform(Context context, MPayInfo mPayInfo, String cchData,FTResultListener payCallback) {
		
		// cchData is not passed on; PayManager gets only the order info and the callback.
		PayManager.getInstance().pay(context, mPayInfo, payCallback);
	}

	@Override
	public void exit( Context activity, FTResultListener listener) {
		PayManager.getInstance().exit(activity, listener);
		
	}

	@Override
	public void setContext(Context activity) {
		
	}

	@Override
	public void showWebDialog(String url) {
		
	}

	@Override
	public void showPersonalDialog(Context activity) {
		
	}

	@Override
	public void setSwitchAccountListener(FTResultListener listener) {

		super.setSwitchAccountListener(listener);
		PayManager.getInstance().setSuccessListener(listener);
	}

	@Override
	public void setBackToLoginListener(FTResultListener listener) {

		super.setBackToLoginListener(listener);
		PayManager.getInstance().setErrorListener(listener);
	}

	@Override
	public void onPause() {
		super.onPause();
		FloatWindow.getInstance().hide();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The window is shown with the inherited context field, because onResume takes no activity
		// argument.
		FloatWindow.getInstance().show(context);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
