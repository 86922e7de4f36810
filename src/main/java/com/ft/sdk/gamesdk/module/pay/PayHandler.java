/*
 * Finishes a payment dialog when a result code arrives. It stops the page, and only if the dialog
 * is still showing does it dismiss it, restore the float window and report by code.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.utils.LogUtil;

class PayHandler extends Handler {

	final PayDialog owner;
	PayHandler(PayDialog payDialog) {
		owner = payDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (this.owner.webView != null){
				this.owner.webView.stopLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The first message wins; later ones find the dialog closed and return without reporting
		// twice.
		if (this.owner.isShowing()) {
			this.owner.dismiss();
			FloatWindow.getInstance().show(this.owner.context);
		} else {
			// already closed, and its result already reported
			return;
		}
		switch (msg.what) {
		case 0:
			this.owner.onPayFail("支付失败");
			break;
		case 1:
			this.owner.onPaySuccess();
			break;
		case 2:
			this.owner.onPayCancel("支付取消");
			break;
		// Code 3 and unknown codes dismiss the dialog but report nothing.
		case 3:
			LogUtil.w("支付跳转");
			break;
		}
	}
}
