/*
 * Removes one saved account when its row's delete icon is tapped. It deletes the account from
 * persistent storage by user name, then from the adapter's in-memory list, then refreshes the
 * rows.
 */
package com.ft.sdk.gamesdk.module.login.account;

import android.view.View;

import com.ft.sdk.msdk.utils.AccountStore;

class DeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    DeleteClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AccountStore store = new AccountStore(adapter.context);
        // Storage is keyed by getUname, while the row displays getVname.
        store.removeAccount(adapter.context, adapter.accounts.get(position).getUname());
        adapter.accounts.remove(position);
        adapter.notifyDataSetChanged();
    }
}
