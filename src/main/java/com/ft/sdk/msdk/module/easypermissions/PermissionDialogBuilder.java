/*
 * Copies the rationale settings out of a Bundle by fixed keys and turns them into an AlertDialog.
 * The Bundle must use the same key names; otherwise the strings stay null and requestCode is 0.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The rationale dialog's settings, read from the fragment arguments.
 */
class PermissionDialogBuilder {
    String positiveButton;
    String negativeButton;
    String rationaleMsg;
    int requestCode;
    String[] permissions;

    PermissionDialogBuilder(Bundle bundle) {
        positiveButton = bundle.getString("positiveButton");
        negativeButton = bundle.getString("negativeButton");
        rationaleMsg = bundle.getString("rationaleMsg");
        requestCode = bundle.getInt("requestCode");
        permissions = bundle.getStringArray("permissions");
    }

    /**
     * Both buttons share one listener, which receives DialogInterface's BUTTON_POSITIVE or
     * BUTTON_NEGATIVE. setCancelable(false) means the dialog closes only through a button.
     */
    Dialog createDialog(Activity activity, RationaleClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setMessage(rationaleMsg)
                .create();
    }
}
