package com.ft.sdk.gamesdk.module.login.account2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountLoginController controller;
    final TextView nameView;
    final TextView passwordView;

    AccountItemClickListener(AccountLoginController accountLoginController, TextView textView, TextView textView1) {
        this.controller = accountLoginController;
        this.nameView = textView;
        this.passwordView = textView1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (controller.popup != null) {
            controller.popup.dismiss();
        }
        this.nameView.setText(controller.accounts.get(i).getVname());
        this.passwordView.setText(controller.accounts.get(i).getPwd());
    }
}
