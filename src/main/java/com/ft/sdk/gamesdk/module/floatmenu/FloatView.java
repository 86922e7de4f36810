/*
 * Shows the floating menu panel as a full-screen dialog: a content area with four tabs (account,
 * gift, service, more) over an outer layer, with one WebViewBase that every tab reuses by loading
 * a different page. FloatViewClickListener switches tabs and closes the panel, and
 * FloatWebCallback drives the progress overlay. JsBridge lets pages store a changed password or
 * start an account switch, which runs through PermissionDialog, FloatPanelCallback and
 * FloatViewHandler. Closing the panel by back or through overLayout shows the FloatWindow icon
 * again.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.core.SdkDelegate;
import com.ft.sdk.gamesdk.module.common.web.JsBridgeBase;
import com.ft.sdk.gamesdk.module.common.web.PayWebChromeClient;
import com.ft.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.ft.sdk.gamesdk.module.common.web.WebPageCallback;
import com.ft.sdk.gamesdk.module.common.web.WebViewBase;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.RequestParams;
import com.ft.sdk.msdk.model.data.UserInfoLoader;
import com.ft.sdk.msdk.model.login.Account;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.views.PermissionDialog;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;

import java.io.IOException;

public class FloatView extends Dialog {

    Context context;
    private RelativeLayout contentLayout;
    private AccountApi accountApi;
    RelativeLayout overLayout;
    LinearLayout accountBtn;
    LinearLayout giftBtn;
    LinearLayout serviceBtn;
    LinearLayout moreBtn;
    private ImageView accountImg;
    private ImageView giftImg;
    private ImageView serviceImg;
    private ImageView moreImg;
    private TextView accountTxt;
    private TextView giftTxt;
    private TextView serviceTxt;
    private TextView moreTxt;
    private LinearLayout progressLayout;
    private FrameLayout contentFrame;
    UserInfoLoader dataLoader;
    LinearLayout webContainer;
    WebViewBase webView;
    private PayWebChromeClient payChromeClient = null;
    private PayWebViewClient payViewClient = null;

    private static WindowManager windowManager;
    /**
     * Created only in JsBridge.changeAccountBtn; FloatPanelCallback and FloatViewHandler dismiss
     * it, so they depend on that call having run first.
     */
    PermissionDialog permissionDialog;
    /**
     * Starts false and becomes true on the first tab tap; FloatWebCallback shows the progress
     * overlay only once it is true, while showProgress makes the overlay clickable only while it
     * is false.
     */
    boolean tabSwitched = false;
    /**
     * Both helpers are created in field initializers that pass this, so they already exist when
     * onCreate wires them up.
     */
    View.OnClickListener clickListener = new FloatViewClickListener(this);
    private WebPageCallback webCallback = new FloatWebCallback(this);

    public FloatView(Context context) {
        super(context);
        this.context = context;
        this.accountApi = new AccountApi(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag and the MATCH_PARENT window layout below make the dialog cover the
        // whole screen; the theme is applied by resource name before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getContext().setTheme(LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        setContentView(LayoutUtil.getIdByName("ftgame_float_main_layout", "layout", context));

        contentLayout = findViewById(LayoutUtil.getIdByName("ftgame_fw_ml_content_rl", "id", context));
        accountBtn = findViewById(LayoutUtil.getIdByName("ftgame_float_account_bt", "id", context));
        giftBtn = findViewById(LayoutUtil.getIdByName("ftgame_float_gift_bt", "id", context));
        serviceBtn = findViewById(LayoutUtil.getIdByName("ftgame_float_service_bt", "id", context));
        moreBtn = findViewById(LayoutUtil.getIdByName("ftgame_float_more_bt", "id", context));

        accountBtn.setOnClickListener(clickListener);
        giftBtn.setOnClickListener(clickListener);
        serviceBtn.setOnClickListener(clickListener);
        moreBtn.setOnClickListener(clickListener);

        accountImg = findViewById(LayoutUtil.getIdByName("ftgame_float_account_img", "id", context));
        giftImg = findViewById(LayoutUtil.getIdByName("ftgame_float_gift_img", "id", context));
        serviceImg = findViewById(LayoutUtil.getIdByName("ftgame_float_service_img", "id", context));
        moreImg = findViewById(LayoutUtil.getIdByName("ftgame_float_more_img", "id", context));

        accountTxt = findViewById(LayoutUtil.getIdByName("ftgame_float_account_txt", "id", context));
        giftTxt = findViewById(LayoutUtil.getIdByName("ftgame_float_gift_txt", "id", context));
        serviceTxt = findViewById(LayoutUtil.getIdByName("ftgame_float_service_txt", "id", context));
        moreTxt = findViewById(LayoutUtil.getIdByName("ftgame_float_more_txt", "id", context));

        progressLayout = findViewById(LayoutUtil.getIdByName("ftgame_float_main_progress", "id", context));

        contentLayout.getBackground().setAlpha(250);
        progressLayout.getBackground().setAlpha(250);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(LayoutUtil.getIdByName("main_menu_animstyle", "style", context));
        setCanceledOnTouchOutside(true);
        int screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
        // The content width follows orientation: 70% of the screen width in portrait (1080 gives
        // 756) and 42% in landscape (2340 gives 982 after truncation).
        if (CipherHelper.isPortrait(context)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.width = (int) (screenWidth * 0.7);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.width = (int) (screenWidth * 0.42);
        }

        // Starts the user info load before the web view exists; the result goes to
        // FloatAccountCallback.
        initDataLoader();

        contentFrame = findViewById(LayoutUtil.getIdByName("fw_content", "id", context));
        overLayout = findViewById(LayoutUtil.getIdByName("ftgame_fw_over_layout", "id", context));
        overLayout.setOnClickListener(clickListener);

        // The container and web view are built once; every tab puts the same container back
        // through replaceContent, so switching tabs loads a new page into the same WebView instead
        // of creating another one.
        webContainer = new LinearLayout(context);
        webContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Both clients receive webCallback, whose FloatWebCallback handlers toggle the progress
        // overlay and show errors as toasts.
        payChromeClient = new PayWebChromeClient(context, webCallback);
        payViewClient = new PayWebViewClient(context, webCallback);

        webView.setWebChromeClient(payChromeClient);
        webView.setWebViewClient(payViewClient);
        // Pages reach JsBridge as window.androidUtils; it must be created after webView is
        // assigned, because its constructor passes webView to JsBridgeBase.
        webView.addJavascriptInterface(new JsBridge(context), "androidUtils");

        String defaultUserAgent = webView.getSettings().getUserAgentString();
        // Every Android token in the agent becomes androidWebView, e.g. "Linux; Android 10" turns
        // into "Linux; androidWebView 10".
        String newUserAgent = defaultUserAgent.replace("Android", "androidWebView");
        webView.getSettings().setUserAgentString(newUserAgent);

        webView.setDownloadListener(new FloatDownloadListener(this));

        try {
            // The first page is the account tab's user info URL; if building it throws
            // IOException, the trace is printed and nothing is loaded.
            webView.loadUrl(RequestParams.buildUserInfoUrl(context, ApiEndpoints.userCenterKey));
        } catch (IOException e) {
            e.printStackTrace();
        }
        webContainer.addView(webView);

        // The account tab starts selected with its page already loading, and tabSwitched stays
        // false for this first load.
        replaceContent(webContainer);
        highlightTabs(true, false, false, false);

        //根据地址 是否隐藏tab
        if (ApiEndpoints.userCenterKey.equals("")){
            accountBtn.setVisibility(View.GONE);
        }
        if (ApiEndpoints.giftsCenterKey.equals("")){
            giftBtn.setVisibility(View.GONE);
        }
        if (ApiEndpoints.serviceCenterKey.equals("")){
            serviceBtn.setVisibility(View.GONE);
        }
        if (ApiEndpoints.moreInfoKey.equals("")){
            moreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Handles message 0, which FloatPanelCallback.onConfirm sends to finish the account switch; it
     * is bound to the looper of the thread that constructs the FloatView.
     */
    Handler handler = new FloatViewHandler(this);

    public void showProgress() {
        // The overlay intercepts taps only before any tab has been switched; after that it can be
        // visible without being clickable.
        progressLayout.setVisibility(View.VISIBLE);
        if (!tabSwitched) {
            progressLayout.setClickable(true);
        }
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
        progressLayout.setClickable(false);
    }

    public void replaceContent(View view) {
        // Returns quietly until onCreate has found contentFrame; otherwise the frame is emptied
        // first, so it holds only the view passed in, and that same view can be added again.
        if (contentFrame == null) {
            return;
        }
        if (context == null) {
            return;
        }
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    /**
     * Caches the first context's WindowManager in a static that is separate from
     * BaseFloatWindow's.
     */
    protected static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private void initDataLoader() {
        dataLoader = new UserInfoLoader();
        dataLoader.init(context);
        dataLoader.load(new FloatAccountCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back closes the panel through Dialog's default handling and then shows the floating icon
        // again, the same as tapping overLayout.
        super.onBackPressed();
        FloatWindow.getInstance().show(context);
    }

    /**
     * Sets the selected state on each tab's image, text and button together; every shown caller
     * passes exactly one true, to mark the active tab.
     */
    final void highlightTabs(boolean account, boolean gift, boolean service, boolean more) {
        accountImg.setSelected(account);
        accountTxt.setSelected(account);
        accountBtn.setSelected(account);

        giftImg.setSelected(gift);
        giftTxt.setSelected(gift);
        giftBtn.setSelected(gift);

        serviceImg.setSelected(service);
        serviceTxt.setSelected(service);
        serviceBtn.setSelected(service);

        moreImg.setSelected(more);
        moreTxt.setSelected(more);
        moreBtn.setSelected(more);
    }

    /**
     * Page scripts call the JavascriptInterface methods through androidUtils; the context must be
     * an Activity for the cast in the constructor.
     */
    public class JsBridge extends JsBridgeBase {

        public JsBridge(Context bridgeContext) {
            super((Activity) bridgeContext, webView);
        }

        @JavascriptInterface
        public void changePassword(String password) {
            if (context == null) {
                return;
            }
            // Builds an Account from the stored account and login user names plus the new
            // password, stores the password compressed by ZipString in LoginDataConfig, then saves
            // the whole account in AccountStore.
            Account account = new Account();
            account.setVname(LoginDataConfig.getAccountUname(context));
            account.setUname(LoginDataConfig.getLoginUname(context));
            account.setPwd(password);

            LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(account.getPwd()));

            AccountStore store = new AccountStore(context);
            store.saveAccount(context, account);
        }

        @JavascriptInterface
        public void changeAccountBtn() {
            // The switch needs SdkDelegate.errorListener, because FloatViewHandler calls it
            // without checking; when it is missing, a toast is shown and nothing else happens.
            if (SdkDelegate.errorListener == null) {
                ToastUtils.showToast(context, "请设置backToGameLoginListener监听");
                return;
            }
            if (context == null) {
                return;
            }
            int themeResId = LayoutUtil.getIdByName("ftgame_Mdialog", "style", context.getPackageName(), context);
            permissionDialog = new PermissionDialog(context, themeResId, "是否注销当前账号");
            permissionDialog.setConfirmText("确定");
            permissionDialog.setCancelText("取消");
            // Confirming this dialog goes to FloatPanelCallback, which posts message 0 to handler.
            permissionDialog.setListener(new FloatPanelCallback(FloatView.this));
            permissionDialog.show();
        }
    }
}
