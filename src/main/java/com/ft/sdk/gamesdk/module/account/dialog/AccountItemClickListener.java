/*
 * Fills the login form from the saved-account dropdown. When a row is tapped, it closes the
 * owner's popup and copies that row's account name and password into the two fields.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final AccountLoginDialog owner;
    final TextView edUsername;
    final TextView edPassword;

    AccountItemClickListener(AccountLoginDialog accountLoginDialog, TextView edUsername, TextView edPassword) {
        this.owner = accountLoginDialog;
        this.edUsername = edUsername;
        this.edPassword = edPassword;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.popup != null)
            owner.popup.dismiss();
        // The tapped position indexes owner.accounts directly, which works because
        // buildAccountPopup built the list view's adapter from that same list.
        this.edUsername.setText(owner.accounts.get(position).getVname());
        this.edPassword.setText(owner.accounts.get(position).getPwd());
    }
}
