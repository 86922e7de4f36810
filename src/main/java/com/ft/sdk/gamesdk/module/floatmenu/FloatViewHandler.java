/*
 * Finishes the account switch on message 0: it closes the confirmation dialog and the panel,
 * clears GameConfig.exitShowing and reports success to SdkDelegate.errorListener with an empty
 * Bundle; other messages are ignored.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.core.SdkDelegate;

class FloatViewHandler extends Handler {
	final FloatView floatView;

	FloatViewHandler(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != 0) {
			return;
		}

		floatView.permissionDialog.dismiss();
		if (floatView.isShowing()) {
			floatView.dismiss();
		}

		GameConfig.exitShowing = false;
		SdkDelegate.errorListener.onSuccess(new Bundle());
	}
}
