/*
 * Fills the login form from a tapped entry in the account popup. The popup closes first, then the
 * name and saved password of the account at that position are copied into the two text views.
 * Positions index controller.accounts, which is the same list the popup's adapter shows.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountLoginController controller;
    final TextView nameView;
    final TextView passwordView;

    AccountItemClickListener(AccountLoginController accountLoginController, TextView nameView, TextView passwordView) {
        this.controller = accountLoginController;
        this.nameView = nameView;
        this.passwordView = passwordView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (controller.popup != null) {
            controller.popup.dismiss();
        }
        this.nameView.setText(controller.accounts.get(position).getVname());
        this.passwordView.setText(controller.accounts.get(position).getPwd());
    }
}
