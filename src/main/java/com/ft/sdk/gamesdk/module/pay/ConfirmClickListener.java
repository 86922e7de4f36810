/*
 * Handles the positive button of the exit prompt by posting code 2, which PayHandler turns into a
 * cancellation report.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PayDialog owner;
    ConfirmClickListener(PayDialog payDialog) {
        this.owner = payDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.sendResultCode(2);
    }
}
