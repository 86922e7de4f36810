/*
 * Ties web page events to the panel's progress overlay: a page start shows it only after a tab
 * switch, every finish hides it, and errors appear as a toast; progress updates are ignored.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import com.ft.sdk.gamesdk.module.common.web.WebPageCallback;
import com.ft.sdk.msdk.utils.ToastUtils;

class FloatWebCallback implements WebPageCallback {
	final FloatView floatView;

	FloatWebCallback(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onPageStarted(String url) {
		if (floatView.tabSwitched) {
			floatView.showProgress();
		}
	}

	@Override
	public void onProgressChanged(int progress) {
	}

	@Override
	public void onPageFinished() {
		try {
			floatView.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String message) {
		ToastUtils.showToast(floatView.context, message);
	}
}
