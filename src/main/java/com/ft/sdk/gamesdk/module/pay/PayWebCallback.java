/*
 * Connects page-load events to the payment dialog's loading indicator and turns a load error into
 * a failure report with code 203.
 */
package com.ft.sdk.gamesdk.module.pay;

import com.ft.sdk.gamesdk.module.common.web.WebPageCallback;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.utils.ToastUtils;

class PayWebCallback implements WebPageCallback {

	final PayDialog owner;
	PayWebCallback(PayDialog payDialog) {
		owner = payDialog;
	}

	@Override
	public void onPageStarted(String url) {
		this.owner.showLoading();
	}

	@Override
	public void onProgressChanged(int progress) {
		// Progress 42 becomes the message " 42 %".
		this.owner.updateLoadingMessage(" " + progress + " %");
	}

	@Override
	public void onPageFinished() {
		try {
			this.owner.hideLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String description) {
		if (this.owner.listener != null) {
			this.owner.listener.onFail(203, description);
		}
		try {
			this.owner.dismiss();
			FloatWindow.getInstance().show(this.owner.context);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ToastUtils.showToast(this.owner.context, description);
		}
	}
}
