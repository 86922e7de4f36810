/*
 * Shows the stored account name during a short countdown and offers a button to switch accounts.
 * The countdown is handled by AutoLoginTimer, and requestAutoLogin sends the saved credentials
 * with AutoLoginCallback. The fallback LoginDialog is built in the constructor, and that callback
 * opens it when needed. The timer starts inside initView, which the constructor calls, so the
 * countdown runs from construction rather than from show(). Back cancels the timer and reports 205
 * to the listener.
 */
package com.ft.sdk.gamesdk.module.login;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

/**
 * 自动登录界面
 */
public class AutoLoginDialog extends Dialog {


    private TextView accountText;
    /**
     * 改变账户
     */
    Button changeAccountButton;
    /**
     * 落地View
     */
    private LinearLayout autoLayout;
    /**
     * Context
     */
    Context context;
    /**
     * 回调
     */
    FTResultListener listener;
    /**
     * 持有实例
     */
    private WindowManager windowManager;
    /**
     * http 客户端
     */
    private AccountApi httpClient;

    /**
     * Built in the constructor and shown by AutoLoginCallback when auto login fails or a phone
     * must be bound. It is package-private so that callback can reach it.
     */
    LoginDialog loginDialog;

    /**
     * 定时器
     */
    final CountDownTimer loginTimer = new AutoLoginTimer(this,
            3000, 1000);


    /**
     * 构造方法
     *
     * @param context  Context
     * @param listener 回调
     */
    public AutoLoginDialog(Context context, FTResultListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        httpClient = new AccountApi(context);
        loginDialog = new LoginDialog(context, listener);
        initView();
    }

    /**
     * Dialog 渲染
     */

    final void initView() {
        // Resource ids are looked up by name at runtime through LayoutUtil, so each name must
        // exist with the given type, for example the layout ftgame_auto_login_view.
        getContext().setTheme(LayoutUtil.getIdByName("ftgame_Mdialog",
                "style", context));
        setContentView(LayoutUtil.getIdByName("ftgame_auto_login_view",
                "layout", context));
        getWindow().setWindowAnimations(LayoutUtil.getIdByName("ftgame_top_animstyle", "style", context));// 设置窗口弹出动画

        // 绑定界面控件

        accountText = findViewById(LayoutUtil.getIdByName(
                "text_account", "id", context));


        changeAccountButton = findViewById(LayoutUtil.getIdByName(
                "btn_changeAccount", "id", context));


        autoLayout = findViewById(LayoutUtil.getIdByName("ftgame_auto_layout", "id",
                context)); // 落地view

        AppInfoUtil.applyStyle(context, changeAccountButton);
        // 设置账号
        accountText.setText(LoginDataConfig.getAccountUname(context));
        // 启动定时器
        loginTimer.start();

        // Dialog样式设置
        WindowManager windowManager = getWindowManager(context);
        // Sets the card width from the screen width: 85% when CipherHelper.isPortrait is true,
        // otherwise 50%. For example, 1080 px gives 918 px, and 2340 px in the other branch gives
        // 1170 px.
        int screenWidth = windowManager.getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
        if (CipherHelper.isPortrait(context)) {
            // 设置落地View 宽度为屏幕宽度85%
            autoLayout.getLayoutParams().width = (int) (screenWidth * 0.85);
        } else {
            autoLayout.getLayoutParams().width = (int) (screenWidth * 0.5);
        }
        // 绑定监听事件
        changeAccountButton.setOnClickListener(new ChangeAccountClickListener(this));
    }

    /**
     * 自动登录请求
     */

    final void requestAutoLogin() {
        // Reads the same stored name and password that LoginManager.login checks. It opens this
        // dialog only when both are non-empty. The password passes through
        // ZipString.zipString2Json before it is sent.
        String uname = LoginDataConfig.getAccountUname(context);
        String pwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(context));
        httpClient.login(uname, pwd, new AutoLoginCallback(this), true);
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled first so the countdown stops once the dialog closes. The listener
        // then gets 205, the same cancel code that LoginDialog reports and LoginResultListener
        // watches for.
        if (loginTimer != null) {
            loginTimer.cancel();
        }
        listener.onFail(205,
                "取消登陆");
        super.onBackPressed();
    }


    /**
     * 获取WindowManager实例
     *
     * @param context Context
     * @return WindowManager
     */
    protected WindowManager getWindowManager(Context context) {
        // The system service is fetched once and cached in the field, and later calls return the
        // cached object.
        if (windowManager == null) {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}
