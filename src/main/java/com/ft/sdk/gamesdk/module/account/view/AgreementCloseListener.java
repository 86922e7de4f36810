/*
 * Dismisses the agreement dialog only when the clicked view is the AgreementView's close icon.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementView owner;
    AgreementCloseListener(AgreementView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (v == owner.closeIcon)
            owner.dialog.dismiss();
    }
}
