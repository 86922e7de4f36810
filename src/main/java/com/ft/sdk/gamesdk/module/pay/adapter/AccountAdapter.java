/*
 * Lists saved accounts by display name, each row with a delete button, and reuses inflated rows
 * through a view holder. A null list shows as empty. Deletion goes through DeleteClickListener,
 * which edits this same list and refreshes the view.
 */
package com.ft.sdk.gamesdk.module.pay.adapter;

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

public class AccountAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView inflates rows through its layout inflater.
     */
    Context context;
    List<Account> accounts;

    public AccountAdapter(Context context, List<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        if (accounts != null)
            return accounts.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (accounts != null)
            return accounts.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its child views are cached in its tag, so recycled rows
        // skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    LayoutUtil.getIdByName("ftgame_account_item", "layout",
                            context), null);
            holder.accountText = convertView.findViewById(LayoutUtil
                    .getIdByName("account", "id", context));
            holder.deleteButton = convertView
                    .findViewById(LayoutUtil.getIdByName("delete", "id", context));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Neither child view takes focus, so focus stays with the list row.
        holder.accountText.setFocusable(false);
        holder.accountText.setText(accounts.get(position).getVname());
        holder.deleteButton.setFocusable(false);
        // A fresh listener is set on every bind, so a recycled row deletes the position it now
        // shows.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;

    }

    public class ViewHolder {
        private ImageView deleteButton;
        private TextView accountText;
    }
}
