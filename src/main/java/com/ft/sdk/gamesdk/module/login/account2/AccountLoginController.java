/*
 * Drives the account-login screen of LoginDialog. It checks the typed credentials and sends them
 * through AccountApi, switches the dialog to other views, toggles password masking, and manages a
 * drop-down of saved accounts. The popup is built from AccountStore the first time it opens and is
 * reused afterwards. The accounts list, popup and context are shared with AccountItemClickListener
 * and AccountLoginCallback. A popup tap that comes within 500 ms of the previous one is ignored.
 */
package com.ft.sdk.gamesdk.module.login.account2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.gamesdk.module.login.account.AccountListAdapter;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class AccountLoginController{

    private AccountApi  client;

    Context             context;
    LoginDialog         dialog;

    /**
     * True while the password is masked; it flips on each toggle.
     */
    private boolean     passwordHide = true;

    /**
     * Time in ms of the last popup tap, read and updated by isDoubleClick.
     */
    protected long      lastClickTime = 0;
    /**
     * Null until the first showAccountPopup call creates it; kept for reuse after that.
     */
    PopupWindow         popup;

    /**
     * Loaded only when the popup is created, so later changes in AccountStore do not appear in
     * this list.
     */
    List<Account>       accounts;
    private AccountListAdapter adapter;


    public AccountLoginController(Context context, LoginDialog dialog, AccountApi client) {
        this.context = context;
        this.dialog = dialog;
        this.client = client;
    }

    public void login(EditText etAccount, EditText etPassword) {

        String account = etAccount.getText().toString();
        String password = etPassword.getText().toString();
        // An empty field stops with a toast before any request is made. Only the empty string is
        // rejected, so a field holding only spaces is still sent.
        if (account.equals("")) {
            ToastUtils.showToast(context, "请输入您的账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入您的密码");
            return;
        }

        // The password is also handed to the callback so it can attach it to the Account it
        // builds.
        client.login(account, password, new AccountLoginCallback(this,password), true);
    }


    public void showAccountRegister() {
        dialog.showAccountRegisterView();
    }

    public void showPhoneRegister() {
        dialog.showPhoneRegisterView();
    }

    public void showFindPassword() {
        dialog.showFindPasswordView();
    }

    public void togglePasswordVisibility(ImageView view, EditText etPassword) {
        String drawable = "ftgame_open_eye_icon";
        // If the password is masked, it switches to plain text with the open-eye icon; otherwise
        // it masks the text again and uses the closed-eye icon.
        if(passwordHide) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            drawable = "ftgame_close_eye_icon";
        }
        view.setImageResource(LayoutUtil.getIdByName(drawable, "drawable", context));
        passwordHide = !passwordHide;
        // Puts the cursor back after the last character once the transformation has changed.
        etPassword.setSelection(etPassword.getText().toString().length());
    }

    public void showAccountPopup(EditText etAccount, EditText etPassword, LinearLayout llAccount) {
        // isDoubleClick records this tap's time even when it returns true, so a steady run of fast
        // taps keeps being ignored.
        if (isDoubleClick()) {
            return;
        }

        // An existing popup toggles between shown and dismissed.
        if (popup != null) {
            if (!popup.isShowing()) {
                popup.showAsDropDown(llAccount);
            } else {
                popup.dismiss();
            }
        } else {
            // On first use the popup is built here; it is not yet showing, so this branch always
            // opens it.
            createAccountPopup(etAccount, etPassword, llAccount);
            if (!popup.isShowing()) {
                popup.showAsDropDown(llAccount);
            } else {
                popup.dismiss();
            }
        }
    }

    /**
     * Reads the saved accounts, wraps them in an AccountListAdapter inside a ListView, and puts
     * that list in a focusable popup as wide as the account row.
     */
    private void createAccountPopup(final TextView nameView, final TextView passwordView, LinearLayout accountLayout) {
        AccountStore store = new AccountStore(context);
        accounts = store.getAccounts(context);

        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);

        listView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_bg_pop", "drawable", context));

        listView.setOnItemClickListener(new AccountItemClickListener(this, nameView, passwordView));

        // The width is read from accountLayout at this moment, so the row must already have been
        // laid out; otherwise getWidth returns 0.
        this.popup = new PopupWindow(listView, accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);
        // Setting a non-null background drawable is what lets setOutsideTouchable dismiss the
        // popup on an outside touch.
        this.popup.setBackgroundDrawable(new BitmapDrawable());

        this.adapter = new AccountListAdapter(context, accounts);
        listView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Example: taps at 1000 ms and 1400 ms make the second one a double click (400 < 500); a third
     * tap at 2000 ms is not (600).
     */
    protected synchronized boolean isDoubleClick() {
        long nowTime = System.currentTimeMillis();
        boolean doubleClick = nowTime - lastClickTime < 500;
        lastClickTime = nowTime;
        return doubleClick;
    }

}
