/*
 * Drives the account-login view of the shared login dialog. It validates the typed name and
 * password and calls AccountApi.login with an AccountLoginCallback. It forwards navigation to the
 * register, phone-register and find-password views, and toggles password masking. It also shows a
 * dropdown of accounts stored on the device. The dropdown is built on first use and then reused,
 * so AccountStore is read only once per instance. AccountItemClickListener and
 * AccountLoginCallback read the package-visible fields popup, accounts, dialog and context.
 */
package com.ft.sdk.gamesdk.module.account.dialog;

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
import com.ft.sdk.gamesdk.module.pay.adapter.AccountAdapter;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class AccountLoginDialog {
    /**
     * The host that both callbacks dismiss or switch views on after a reply.
     */
    LoginDialog dialog;
    Context context;

    private AccountApi api;
    /**
     * Starts true to match a masked field; each toggle flips it.
     */
    private boolean passwordHide = true;
    private AccountAdapter adapter;
    /**
     * Null until the first showAccountList call, then kept and only shown or dismissed.
     */
    PopupWindow popup;
    /**
     * Timestamp in milliseconds of the previous showAccountList tap; isDoubleClick reads and
     * overwrites it.
     */
    protected long lastClickTime = 0l;
    List<Account> accounts;

    public AccountLoginDialog(Context context, LoginDialog dialog, AccountApi api) {
        super();
        this.context = context;
        this.dialog = dialog;
        this.api = api;
    }

    public void login(EditText etUsername, EditText etPassword) {
        // 登录
        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();
        // The name is checked before the password, so at most one toast appears and no request is
        // sent when either is empty.
        if (username.equals("")) {
            ToastUtils.showToast(context, "请输入您的账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入您的密码");
            return;
        }
        // The typed password is handed to the callback so it can be attached to the Account passed
        // to LoginResultHandler.
        api.login(username, password, new AccountLoginCallback(this, password), true);
    }

    public void showAccountRegister() {
        this.dialog.showAccountRegisterView();
    }

    public void showPhoneRegister() {
        this.dialog.showPhoneRegisterView();
    }

    public void showFindPassword() {
        this.dialog.showFindPasswordView();
    }

    /**
     * The current passwordHide value picks the transformation and icon before the flag flips. For
     * example, the first call unmasks the field, shows the open-eye icon and leaves passwordHide
     * false.
     */
    public void togglePasswordVisibility(ImageView ivEye, EditText edPwd) {
        if (passwordHide) {
            // 显示密码
            edPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            // 隐藏密码
            edPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        passwordHide = !passwordHide;

        // 将光标移动到文字最后
        edPwd.setSelection(edPwd.getText().toString().length());
    }

    /**
     * Taps within 500 ms of the previous one are ignored. Otherwise the first call builds the
     * popup and shows it under parentLayout, and later calls show it or dismiss it depending on
     * isShowing.
     */
    public void showAccountList(EditText edUsername, EditText edPassword, LinearLayout parentLayout) {
        if (isDoubleClick()) {
            return;
        }
        if (popup != null) {
            if (!popup.isShowing()) {
                popup.showAsDropDown(parentLayout);
            } else {
                popup.dismiss();
            }
        } else {
            // A freshly built popup is not showing yet, so this path always ends in
            // showAsDropDown.
            buildAccountPopup(edUsername, edPassword, parentLayout);
            if (!popup.isShowing()) {
                popup.showAsDropDown(parentLayout);
            } else {
                popup.dismiss();
            }
        }
    }

    /**
     * The popup width is taken from accountLayout's current width, so the layout must already be
     * laid out, or the width is 0. The height wraps the list.
     */
    private void buildAccountPopup(TextView edUsername, TextView edPassword, LinearLayout accountLayout) {
        accounts = new AccountStore(context).getAccounts(context);
        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_bg_pop", "drawable", context));
        listView.setOnItemClickListener(new AccountItemClickListener(this, edUsername, edPassword));
        // The final true makes the popup focusable from construction; the setters below repeat
        // this together with the outside-touch settings.
        popup = new PopupWindow(listView, accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 必须要设置好以下三个属性，才能实现点击外部取消PopupWindow
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        adapter = new AccountAdapter(context, accounts);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true when less than 500 ms have passed since the previous call. Every call updates
     * lastClickTime, even a rejected one. For example, taps at 1000, 1300 and 1700 ms give false,
     * true, true, because each gap is under 500 ms measured from the previous tap, not from the
     * last accepted one.
     */
    protected synchronized boolean isDoubleClick() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) < 500) {
            lastClickTime = nowTime;
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }
}
