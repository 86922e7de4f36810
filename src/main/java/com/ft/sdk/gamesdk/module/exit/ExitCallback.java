/*
 * Bridges the exit dialog's confirm action to the caller: onExit passes an empty Bundle to the
 * task's FTResultListener.onSuccess.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.os.Bundle;

import com.ft.sdk.msdk.utils.LogUtil;

class ExitCallback implements ExitDialog.ExitDialogListener {
	final ShowExitDialogTask task;

	ExitCallback(ShowExitDialogTask showExitDialogTask) {
		task = showExitDialogTask;
	}

	@Override
	public void onExit() {
		this.task.listener.onSuccess(new Bundle());
		LogUtil.w("S层退出游戏成功");
	}
}
