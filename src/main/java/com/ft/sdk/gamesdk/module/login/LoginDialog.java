/*
 * Runs the login flow in one dialog whose content area swaps between the login, account register,
 * phone register, find-password and bind-phone pages. Each page gets a controller built with this
 * dialog and a shared AccountApi, and the controllers switch pages by calling the show methods
 * here. Views are built only in onCreate, which runs on the first show(), so the show methods must
 * not be called before that. The first page is chosen from the saved accounts and the stored name.
 * A back press reports 205 to the listener unless the binding page has been shown.
 */
package com.ft.sdk.gamesdk.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.core.SdkManager;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.account.dialog.AccountLoginDialog;
import com.ft.sdk.gamesdk.module.account.dialog.VerifyCodePresenter;
import com.ft.sdk.gamesdk.module.dialog.LoginHomeView;
import com.ft.sdk.gamesdk.module.dialog.PhoneRegisterView;
import com.ft.sdk.gamesdk.module.dialog.RegisterView;
import com.ft.sdk.gamesdk.module.login.account2.PhoneLoginController;
import com.ft.sdk.gamesdk.module.login.account2.SmsCodeController;
import com.ft.sdk.gamesdk.module.login.dialog.FindAccountView;
import com.ft.sdk.gamesdk.module.login.dialog.PhoneBindingView;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.views.AgreementDialog;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.List;

/**
 * 登陆页面
 */
public class LoginDialog extends Dialog {

    /**
     * Context
     */
    private Context context;
    /**
     * 登陆view
     */
    private LoginHomeView loginView;

    /**
     * 账号注册页面
     */
    private RegisterView accountRegisterView;
    /**
     * 手机注册页面
     */
    private PhoneRegisterView phoneRegisterView;
    /**
     * 找回密码页面
     */
    private FindAccountView findPasswordView;

    /**
     * 绑定手机
     */
    private PhoneBindingView bindPhoneView;

    /**
     * Hidden by default and on every page except find-password. Its clicks go to
     * CloseClickListener with this dialog.
     */
    ImageView closeButton;
    /**
     * 展示界面内容区域
     */
    private FrameLayout contentLayout;
    /**
     * SDK 版本显示
     */
    private TextView versionText;
    /**
     * Title 文字
     */
    private TextView titleText;
    /**
     * 平台角标
     */
    private ImageView logoView;


    /**
     * Saved accounts from AccountStore, used only to choose the first page.
     */
    private List<Account> accountList;
    /**
     * http client
     */
    private AccountApi httpClient;
    /**
     * 回调
     */
    private FTResultListener listener;

    /**
     * A single agreement dialog, shared by both register pages.
     */
    private AgreementDialog agreementDialog; // 用户协议 dialog

    /**
     * Set when the binding page is shown and never cleared, so any back press after that reports
     * no cancel.
     */
    private boolean bindPhoneShown = false; // 绑定页面是否展示过

    private TextView lineView;

    /**
     * 构造方法
     *
     * @param context  Context
     * @param listener 回调
     */
    public LoginDialog(Context context, FTResultListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Created here so every controller built in onCreate shares this one AccountApi.
        httpClient = new AccountApi(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    /**
     * init views
     */

    private void initViews() {
        // Resource ids are resolved by name at runtime, so these names must exist in the app with
        // the given type.
        getContext().setTheme(LayoutUtil.getIdByName("ftgame_common_Mdialog", "style", context));
        setContentView(LayoutUtil.getIdByName("ftgame_login_dialog", "layout", context));
        // Contains Login/Register/FindPassword View
        contentLayout = findViewById(LayoutUtil.getIdByName("content", "id", context));
        // sdk version text
        versionText = findViewById(LayoutUtil.getIdByName("sdkVersion", "id", context));


        titleText = findViewById(LayoutUtil.getIdByName("ftgame_login_title", "id", context));
        // logo view
        logoView = findViewById(LayoutUtil.getIdByName("ftgame_login_home_logo", "id", context));
        // close button
        closeButton = findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
        lineView = findViewById(LayoutUtil.getIdByName("ftgame_line", "id", context));
        closeButton.setVisibility(View.GONE);
        versionText.setText("v2.0.1");
        // When hideLogo is "1", the logo, the version text and the divider line are all hidden.
        if("1".equals(GameConfig.hideLogo)){
            logoView.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The null check stops the agreement dialog from being created a second time.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(context, false);
            agreementDialog.setAgreementKey(ApiEndpoints.userAgreementKey);
        }
        closeButton.setOnClickListener(new CloseClickListener(this));
        initLoginFlow();
    }

    /**
     * init login flow
     */

    private void initLoginFlow() {
        // Each page is created here and paired with the controller that handles its actions.
        loginView = new LoginHomeView(context);
        // login controller
        loginView.setCallback(new AccountLoginDialog(context, this, httpClient));
        // account register view
        accountRegisterView = new RegisterView(context, agreementDialog);
        // The fully qualified name is needed because this controller class is also named
        // LoginDialog.
        accountRegisterView.setCallback(new com.ft.sdk.gamesdk.module.account.dialog.LoginDialog(context, this, httpClient));
        // phone register view
        phoneRegisterView = new PhoneRegisterView(context, agreementDialog);
        phoneRegisterView.setCallback(new VerifyCodePresenter(context, this, httpClient));
        // find password view
        findPasswordView = new FindAccountView(context);
        findPasswordView.setListener(new PhoneLoginController(context, this, httpClient));
        bindPhoneView = new PhoneBindingView(context);
        bindPhoneView.setLoginFlow(new SmsCodeController(context, this, httpClient));
        // 登陆逻辑
        String uname = LoginDataConfig.getAccountUname(context);
        accountList = new AccountStore(context).getAccounts(context);
        // The register page opens only when there are no saved accounts (an empty or null list)
        // and the stored name is empty; otherwise the login page opens. For example, an empty list
        // with the stored name "abc" opens the login page.
        if (accountList != null) {
            LogUtil.w("L accountList != NULL");
            if (accountList.isEmpty() && "".equals(uname)) {
                // 显示账号注册页面
                showAccountRegisterView();
            } else {
                // 显示账号登陆页面
                showLoginView();
            }
        } else {
            LogUtil.w("L accountList == NULL");
            // 显示账号注册页面
            if ("".equals(uname)) {
                showAccountRegisterView();
            } else {
                // 显示账号登陆页面
                showLoginView();
            }

        }
    }

    /**
     * 重置 contentLayout 界面
     *
     * @param view 需要显示的view
     */
    public void showView(View view) {
        // Removing all children first keeps exactly one page in the content area.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * 显示登陆窗口
     */

    public void showLoginView() {
        // Every show method swaps the page, sets the title and the close button's visibility. The
        // login and register pages also report a view event.
        showView(loginView.getView());
        titleText.setText("用户登陆");
        closeButton.setVisibility(View.GONE);
        SdkManager.getInstance().report(SDKConstant.EVENT_SHOW_LOGINVIEW);
    }

    /**
     * 显示账号注册窗口
     */

    public void showAccountRegisterView() {
        showView(accountRegisterView.getView());
        titleText.setText("账号注册");
        closeButton.setVisibility(View.GONE);
        SdkManager.getInstance().report(SDKConstant.EVENT_SHOW_USERREGVIEW);
    }

    /**
     * 显示手机注册窗口
     */
    public void showPhoneRegisterView() {
        showView(phoneRegisterView.getView());
        titleText.setText("手机注册");
        closeButton.setVisibility(View.GONE);
        SdkManager.getInstance().report(SDKConstant.EVENT_SHOW_PHONEREGVIEW);
    }

    /**
     * 找回密码
     */
    public void showFindPasswordView() {
        showView(findPasswordView.getView());
        titleText.setText("找回密码");
        // Find-password is the only page that shows the close button.
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定手机
     */
    public void showBindPhoneView() {
        showView(bindPhoneView.getView());
        titleText.setText("绑定手机");
        closeButton.setVisibility(View.GONE);
        // Records that binding was offered, which changes what onBackPressed reports.
        bindPhoneShown = true;
    }

    /**
     * Lets the page controllers reach the caller's listener.
     */
    public FTResultListener getListener() {
        return listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super runs first and dismisses the dialog when it is cancelable. Forced binding makes
        // the dialog non-cancelable, so there the back press leaves it open, and because
        // bindPhoneShown is set nothing is reported.
        super.onBackPressed();
        if(!bindPhoneShown){
            // 205 with the cancel message is the code LoginResultListener watches for to show the
            // floating button again.
            listener.onFail(205, "取消登陆");
        }
    }
}
