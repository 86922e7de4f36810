/*
 * Handles the dialog's second button, wired as enterBtn in ExitDialog: it only dismisses the
 * dialog, so no exit result reaches the listener.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.view.View;

import com.ft.sdk.msdk.utils.LogUtil;

class ExitCancelListener implements View.OnClickListener {

	final ExitDialog dialog;

	ExitCancelListener(ExitDialog exitDialog) {
		dialog = exitDialog;
	}

	@Override
    public void onClick(View view)
    {
      dialog.dismiss();
      LogUtil.w("继续游戏");
    }
}
