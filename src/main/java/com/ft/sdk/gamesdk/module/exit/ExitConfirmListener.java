/*
 * Handles the exit button: it dismisses the dialog, clears GameConfig.exitShowing, then calls the
 * dialog's listener, which in ExitCallback reports success.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;

class ExitConfirmListener implements View.OnClickListener {
	final ExitDialog dialog;

	ExitConfirmListener(ExitDialog exitDialog) {
		dialog = exitDialog;
	}

	@Override
    public void onClick(View view)
    {
      dialog.dismiss();
      GameConfig.exitShowing = false;
      dialog.listener.onExit();
    }
}
