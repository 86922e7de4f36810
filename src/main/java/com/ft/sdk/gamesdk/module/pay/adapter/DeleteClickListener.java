/*
 * Deletes one saved account: it removes it from AccountStore by uname, then from the adapter's
 * list at the bound position, and refreshes the list.
 */
package com.ft.sdk.gamesdk.module.pay.adapter;

import android.view.View;

import com.ft.sdk.msdk.utils.AccountStore;

class DeleteClickListener implements View.OnClickListener {

    final AccountAdapter owner;

    final int position;

    DeleteClickListener(AccountAdapter accountAdapter, int position) {
        this.owner = accountAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new AccountStore(this.owner.context).removeAccount(this.owner.context, (this.owner.accounts.get(this.position)).getUname());
        // Runs after the store removal, which reads the account at this position; the refresh then
        // rebinds rows with their new positions.
        this.owner.accounts.remove(this.position);
        this.owner.notifyDataSetChanged();
    }
}
