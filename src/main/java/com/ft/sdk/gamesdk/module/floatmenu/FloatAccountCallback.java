/*
 * Receives the user info requested by FloatView.initDataLoader; both onSuccess and onFailure leave
 * the panel unchanged.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import com.ft.sdk.msdk.model.data.DataCallback;
import com.ft.sdk.msdk.model.data.UserInfo;

public class FloatAccountCallback
		implements DataCallback<UserInfo> {
	final FloatView floatView;

	FloatAccountCallback(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onSuccess(UserInfo data) {
	}

	@Override
	public void onFailure(String message) {
	}
}
