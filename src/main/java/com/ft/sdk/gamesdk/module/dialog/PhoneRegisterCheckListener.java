/*
 * Copies the agreement checkbox's checked state into PhoneRegisterView.agreed, which is later sent
 * with the phone registration request.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.widget.CompoundButton;

class PhoneRegisterCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhoneRegisterView owner;

    PhoneRegisterCheckListener(PhoneRegisterView phoneRegisterView) {
        this.owner = phoneRegisterView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.agreed = isChecked;
    }


}
