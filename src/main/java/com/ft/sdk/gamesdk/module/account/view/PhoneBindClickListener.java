/*
 * Routes phone-binding clicks to the PhoneCodeDialog set on PhoneBindView: close, send a code, or
 * bind with the phone and code.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.view.View;

import com.ft.sdk.gamesdk.data.prefs.BindPrefs;

class PhoneBindClickListener implements View.OnClickListener{
    final PhoneBindView owner;
    PhoneBindClickListener(PhoneBindView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.closeButton){
            this.owner.phoneCodeDialog.close();
            // The agreement state is saved through BindPrefs only on close, after the dialog is
            // closed. Binding does not save it.
            BindPrefs.setGameBindChecked(owner.context , owner.agreed);
        }
        if (v == owner.sendCodeButton){
            owner.phoneCodeDialog.sendCode(owner.phoneField,owner.sendCodeButton);
        }
        if (v == owner.bindButton){
            owner.phoneCodeDialog.bindPhone(owner.phoneField, owner.codeField);
        }
    }
}
