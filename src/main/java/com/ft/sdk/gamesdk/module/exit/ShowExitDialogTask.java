/*
 * Runs on the UI thread to rebuild ExitManager.config from GameConfig's exit image and URL, then
 * creates and shows the ExitDialog, which reads that config in onCreate.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.content.Context;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.data.bean.KeyValue;
import com.ft.sdk.msdk.api.callback.FTResultListener;

class ShowExitDialogTask implements Runnable {

	final ExitManager manager;
    final Context context;
    final FTResultListener listener;

    ShowExitDialogTask(ExitManager exitManager, Context context, FTResultListener listener)
    {
    	this.manager = exitManager;
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void run() {
		ExitManager.config = new KeyValue();
		ExitManager.config.setValue(GameConfig.exitImg);
		ExitManager.config.setName(GameConfig.exitUrl);

		// ExitCallback keeps a reference to this task so the confirm button can reach listener.
		ExitDialog dialog = new ExitDialog(context, new ExitCallback(this));

		// Tapping outside or pressing back dismisses the dialog without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

}
