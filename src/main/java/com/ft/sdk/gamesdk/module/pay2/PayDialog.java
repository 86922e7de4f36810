/*
 * Shows a payment web page full-screen inside a dialog and turns its outcome into a single
 * callback. onCreate builds the WebView, wires PayWebCallback to the loading indicator and exposes
 * PayJsBridge to the page. The page's payClose, paySuccess and payFail calls, and a confirmed back
 * press, all go through sendPayResult as codes 2, 1, 0 and 2. PayDialogHandler then stops loading,
 * dismisses the dialog and calls onPayFail, onPaySuccess or onPayCancel. The floating login button
 * is hidden when the dialog is created and shown again when it closes.
 */
package com.ft.sdk.gamesdk.module.pay2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.ft.sdk.gamesdk.module.common.web.JsBridgeBase;
import com.ft.sdk.gamesdk.module.common.web.PayWebChromeClient;
import com.ft.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.ft.sdk.gamesdk.module.common.web.WebPageCallback;
import com.ft.sdk.gamesdk.module.common.web.WebViewBase;
import com.ft.sdk.gamesdk.module.login.LoginFloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LoadingDialog;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 支付界面
 */
public class PayDialog extends Dialog {

    /**
     * Read by PayDialogHandler and PayWebCallback for the float window and toasts; PayJsBridge
     * casts it to Activity.
     */
    Context context;
    FTResultListener listener;
    private String url;

    /**
     * Created with the constructing thread's looper, so results sent from the page's JavaScript
     * thread are handled on that thread.
     */
    private Handler handler = new PayDialogHandler(this);

    WebViewBase webView;
    private PayWebChromeClient chromeClient = null;
    private PayWebViewClient webClient = null;

    private LoadingDialog loadingDialog;

    /**
     * Shared by both web clients, so page start, progress and finish drive loadingDialog.
     */
    private WebPageCallback webCallback = new PayWebCallback(this);

    public PayDialog(Context context, String url, FTResultListener listener) {
        super(context);
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        LoginFloatWindow.getInstance().hide();//隐藏悬浮按钮

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundDrawable(null);

        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(webView);

        setContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Clients and the bridge are set before loadUrl, so the first page load already reports to
        // webCallback and can call payUtils.
        chromeClient = new PayWebChromeClient(context, webCallback);
        webClient = new PayWebViewClient(context, webCallback);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // The page reaches these methods as payUtils.payClose(), payUtils.paySuccess() and
        // payUtils.payFail().
        webView.addJavascriptInterface(new PayJsBridge(context), "payUtils");
        webView.getSettings().setDomStorageEnabled(true);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        webView.loadUrl(url);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The one entry for results: 0 fail, 1 success, 2 cancel, 3 logged only; handling is queued on
     * the handler's looper, not run on the caller's thread.
     */
    public void sendPayResult(int res) {
        handler.sendEmptyMessage(res);
    }

    final void onPaySuccess() {
        if (listener != null) {
            listener.onSuccess(new Bundle());
        } else {
            ToastUtils.showToast(context, "支付成功");
        }

    }

    void onPayFail(String msg) {
        if (listener != null) {
            listener.onFail(203, msg);
        } else {
            ToastUtils.showToast(context, msg);
        }

    }

    /**
     * Cancellation uses code 205 so callers can tell it from failure code 203; with no listener
     * both become a toast.
     */
    final void onPayCancel(String msg) {
        if (listener != null) {
            listener.onFail(205, msg);//用户取消支付
        } else {
            ToastUtils.showToast(context, msg);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and opens the prompt instead of reaching the default
        // handling; repeat events of a held key go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("您确定要退出支付吗？")
                        .setCancelable(false).setPositiveButton("确定", new ConfirmClickListener(this))
                        .setNegativeButton("取消", new CancelClickListener(this)).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The constructor casts the context to Activity, so PayDialog must be created with an Activity
     * context.
     */
    public class PayJsBridge extends JsBridgeBase {

        public PayJsBridge(Context activity) {
            super((Activity) activity, webView);
        }

        @JavascriptInterface
        @Override
        public void payClose() {
            // Each method runs the base behaviour first, then queues its code; these are called on
            // a WebView thread, not the main thread.
            super.payClose();
            sendPayResult(2);
        }

        @JavascriptInterface
        @Override
        public void paySuccess() {
            super.paySuccess();
            sendPayResult(1);
        }

        @JavascriptInterface
        @Override
        public void payFail() {
            super.payFail();
            sendPayResult(0);
        }
    }


    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    /**
     * Only a showing indicator is dismissed; any exception is printed and swallowed.
     */
    final void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored unless the indicator is visible, so progress arriving after onPageFinished has no
     * effect.
     */
    final void updateLoadingProgress(String progress) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateMessage(progress);
        }
    }


    /**
     * True when at least one activity can handle the intent; queried with no flags.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;

    }
}
