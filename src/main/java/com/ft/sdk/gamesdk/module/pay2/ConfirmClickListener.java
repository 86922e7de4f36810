/*
 * Handles the exit prompt's positive button by sending code 2 through PayDialog.sendPayResult,
 * which closes the payment dialog and reports a cancellation.
 */
package com.ft.sdk.gamesdk.module.pay2;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PayDialog dialog;
    ConfirmClickListener(final PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.sendPayResult(2);
    }
}
