/*
 * Answers the account-switch confirmation dialog: confirm posts message 0 to FloatViewHandler
 * after 10 ms, which finishes the switch; cancel only closes the dialog.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import com.ft.sdk.msdk.module.views.PermissionDialog;

class FloatPanelCallback implements PermissionDialog.PermissionDialogListener {

	final FloatView floatView;

	FloatPanelCallback(FloatView floatView) {
		this.floatView = floatView;
	}


	@Override
    public void onConfirm() {
      this.floatView.handler.sendEmptyMessageDelayed(0, 10L);
    }

	@Override
    public void onCancel() {
      floatView.permissionDialog.dismiss();
    }
}
