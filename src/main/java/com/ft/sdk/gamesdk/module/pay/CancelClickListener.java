/*
 * Handles the negative button of the exit prompt: it cancels only that prompt, so the payment
 * dialog stays open.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    final PayDialog owner;

    CancelClickListener(PayDialog payDialog) {
        this.owner = payDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
