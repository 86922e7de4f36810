/*
 * Copies the agreement checkbox's state into RegisterView.agreed, which RegisterClickListener
 * sends with account registration.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterView owner;

    RegisterCheckListener(RegisterView registerView) {
        this.owner = registerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.agreed = isChecked;
    }
}
