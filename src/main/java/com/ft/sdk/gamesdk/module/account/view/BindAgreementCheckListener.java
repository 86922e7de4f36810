/*
 * Copies the binding screen's agreement checkbox into PhoneBindView.agreed, which
 * PhoneBindClickListener saves when the close button is tapped.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.widget.CompoundButton;

class BindAgreementCheckListener implements  CompoundButton.OnCheckedChangeListener {
    final PhoneBindView owner;
    BindAgreementCheckListener(PhoneBindView owner){
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.agreed = isChecked;
    }
}
