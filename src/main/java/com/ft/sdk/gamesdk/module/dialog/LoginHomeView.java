/*
 * Builds the account-and-password login screen. createView inflates the layout by resource name,
 * looks up each widget, styles the login button and pre-fills the credentials. initListeners then
 * wires one shared LoginHomeClickListener to the clickable widgets. The widget fields are
 * package-private so that listener can read them and hand them to the AccountLoginDialog callback,
 * which performs the login, registration and account-list actions.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ft.sdk.gamesdk.module.account.dialog.AccountLoginDialog;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

import java.util.List;

/**
 * 账号密码登录界面
 */
public class LoginHomeView extends BaseView {
    /**
     * Login screen that pre-fills its inputs in createView. createView must run before
     * initListeners, which uses the views it looks up.
     */
    private View rootView;

    Button loginButton;

    /**
     * Receives every action forwarded by LoginHomeClickListener. It is only used on click, so it
     * must be set before the screen accepts input.
     */
    AccountLoginDialog callback;

    public void setCallback(AccountLoginDialog callback) {
        this.callback = callback;
    }

    LinearLayout forgetPwdLayout,
            phoneRegLayout,
            fastRegLayout,
            unameLayout;
    RelativeLayout arrowLayout;

    EditText usernameInput,
            pwdInput;

    ImageView eyeImage;

    public LoginHomeView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The layout and ids are resolved from string names through LayoutUtil at runtime, so a
        // renamed resource is not caught at compile time.
        rootView = LayoutUtil.inflate(this.context, "ftgame_login_home_view");

        usernameInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_username", "id", context));

        pwdInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_pwd", "id", context));

        forgetPwdLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_forgetPwd", "id", context));

        loginButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_loginBtn", "id", context));

        phoneRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_phoneReg", "id", context));

        fastRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_fastRegister", "id", context));

        arrowLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_arrowR1", "id", context));

        // unameLayout gets no listener; it is looked up only so it can be passed to
        // showAccountList.
        unameLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_uname_layout", "id", context));

        eyeImage = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pwd_eye", "id", context));

        AppInfoUtil.applyStyle(this.context,loginButton);

        // This call must follow the lookups above because it writes into usernameInput and
        // pwdInput.
        restoreAccount();

        return rootView;
    }

    @Override
    public void initListeners() {

        LoginHomeClickListener clickListener = new LoginHomeClickListener(this);

        forgetPwdLayout.setOnClickListener(clickListener);

        phoneRegLayout.setOnClickListener(clickListener);

        fastRegLayout.setOnClickListener(clickListener);

        loginButton.setOnClickListener(clickListener);

        arrowLayout.setOnClickListener(clickListener);

        eyeImage.setOnClickListener(clickListener);
    }

    /**
     * Filled only when restoreAccount falls back to the AccountStore list; it stays null when the
     * saved LoginDataConfig credentials are used.
     */
    private List<Account> accounts;

    private void restoreAccount() {
        String uname = LoginDataConfig.getAccountUname(this.context);
        // The stored password is decoded through ZipString before it is shown in the input.
        String pwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(this.context));

        //优先使用 LoginDataConfig 中保存的账号
        if (!uname.equals("") && !pwd.equals("")) {
            usernameInput.setText(uname);
            pwdInput.setText(pwd);
        } else {

            //否则使用本地账号列表中的最后一个
            AccountStore accountStore = new AccountStore(this.context);
            accounts = accountStore.getAccounts(this.context);

            // The last element is used: with three stored accounts, index 2 fills both inputs. A
            // null or empty list leaves both inputs blank.
            if (accounts != null && accounts.size() > 0) {
                usernameInput.setText(accounts.get(accounts.size() - 1).getVname());
                pwdInput.setText(accounts.get(accounts.size() - 1).getPwd());
            }
        }

        // Places the cursor after the restored username, or at position 0 when nothing was
        // restored.
        usernameInput.setSelection(usernameInput.getText().toString().length());
    }
}
