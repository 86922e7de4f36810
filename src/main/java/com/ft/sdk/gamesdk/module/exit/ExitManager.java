/*
 * Entry point for the exit flow: a lazily created singleton whose showExitDialog posts a
 * ShowExitDialogTask to the Activity's UI thread. The static config is shared with that task and
 * with ExitDialog.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.gamesdk.data.bean.KeyValue;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

public class ExitManager {
	private static ExitManager instance;

	public static KeyValue config;

	private static ExitManager createInstance() {
		synchronized(ExitManager.class) {
			if (ExitManager.instance == null) {
				ExitManager.instance = new ExitManager();
			}
		}
		return instance;
	}

	public static ExitManager getInstance() {
		if (ExitManager.instance == null) {
			return createInstance();
		}
		return instance;
	}

	/**
	 * A null context returns silently and the listener is never called; any other context must be
	 * an Activity because of the cast.
	 */
	public void showExitDialog (Context context, FTResultListener listener) {
		if (context == null) {
			return;
		}
		
		LogUtil.w("S层开始退出游戏");
        ((Activity) context).runOnUiThread(new ShowExitDialogTask(this, context, listener));
	}
}
