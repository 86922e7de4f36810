/*
 * Copies each change of the agreement checkbox into PhoneBindingView.agreed, so that field always
 * holds the current choice.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.widget.CompoundButton;

class AgreedCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBindingView owner;

    AgreedCheckListener(PhoneBindingView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.agreed = isChecked;
    }
}
