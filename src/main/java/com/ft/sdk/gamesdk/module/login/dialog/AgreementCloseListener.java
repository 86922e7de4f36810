/*
 * Closes the agreement dialog when AgreementView's close button is clicked; clicks from any other
 * view do nothing.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementView owner;

    AgreementCloseListener(AgreementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.closeButton) {
            owner.dialog.dismiss();
        }
    }
}
