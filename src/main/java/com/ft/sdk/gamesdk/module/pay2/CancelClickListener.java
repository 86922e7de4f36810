/*
 * Handles the exit prompt's negative button; the onClick parameter shadows the field, so only the
 * prompt is cancelled and PayDialog stays open.
 */
package com.ft.sdk.gamesdk.module.pay2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PayDialog dialog;
    CancelClickListener(final PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
