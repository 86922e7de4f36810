/*
 * Shows a list of saved Account objects as rows, each with the account's display name and a delete
 * icon. The list is shared by reference, so DeleteClickListener removes entries from the same list
 * the adapter draws and then asks it to refresh. A null list reads as empty.
 */
package com.ft.sdk.gamesdk.module.login.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.utils.LayoutUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    Context context;
    List<Account> accounts;

    public AccountListAdapter(Context context, List<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        if (this.accounts != null) {
            return accounts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (this.accounts != null) {
            return accounts.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are identified by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The cast requires the context to be an Activity, and the layout and view ids are
            // looked up by resource name at runtime.
            view = ((Activity) context).getLayoutInflater().inflate(LayoutUtil.getIdByName("ftgame_account_item", "layout",
                    context), null);
            holder = new ViewHolder();
            holder.accountText = view.findViewById(LayoutUtil.getIdByName("account", "id", context));
            holder.deleteIcon = view.findViewById(LayoutUtil.getIdByName("delete", "id", context));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row's children are made non-focusable so that tapping a row still fires the
        // ListView's item click.
        holder.accountText.setFocusable(false);
        holder.accountText.setText(accounts.get(position).getVname());
        holder.deleteIcon.setFocusable(false);
        // A new listener is attached on every bind because recycled rows change position.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }

    public class ViewHolder {
        private TextView accountText;
        private ImageView deleteIcon;
    }

}
