/*
 * Shows a payment web page in a full-screen dialog and turns the page's outcome into one callback
 * to the caller's listener. The page reports through the payUtils JavaScript bridge, and the
 * back-key prompt confirms an exit. Both post a result code to PayHandler, which dismisses the
 * dialog, restores the float window and calls onPaySuccess, onPayFail or onPayCancel.
 * PayWebCallback drives the loading dialog from page events and reports load errors itself. Code 0
 * means fail (onFail 203), 1 means success and 2 means cancel (onFail 205).
 */
package com.ft.sdk.gamesdk.module.pay;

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
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LoadingDialog;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 支付对话框
 * resultCode=2, 操作取消
 * resultCode=1, 操作成功
 * resultCode=0, 操作失败
 */
public class PayDialog extends Dialog {

    /**
     * Must be an Activity, because PayJsBridge casts it to one when the view is built.
     */
    Context context;
    FTResultListener listener;
    WebViewBase webView;
    private String url;

    private LoadingDialog loadingDialog;

    private PayWebChromeClient chromeClient = null;
    private PayWebViewClient webViewClient = null;

    /**
     * PayHandler passes no Looper, so it binds to the looper of the thread that constructs the
     * dialog, which must have one.
     */
    private Handler handler = new PayHandler(this);
    private WebPageCallback callback = new PayWebCallback(this);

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
        // 把我们的浮点窗隐藏掉.
        FloatWindow.getInstance().hide();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(params);
        root.setBackgroundDrawable(null);

        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(webView);

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        chromeClient = new PayWebChromeClient(context, callback);
        webViewClient = new PayWebViewClient(context, callback);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // The page calls payClose, paySuccess and payFail on the object exposed as payUtils.
        webView.addJavascriptInterface(new PayJsBridge(context), "payUtils");
        webView.getSettings().setDomStorageEnabled(true);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The clients and the bridge are attached before loading, so the first page's events and
        // script calls are already handled.
        webView.loadUrl(url);

        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Posts the code instead of acting on it, because bridge methods are called on a WebView
     * thread; the handler dismisses on its own thread.
     */
    public void sendResultCode(int resultCode) {
        handler.sendEmptyMessage(resultCode);
    }

    final void onPaySuccess() {
        if (listener != null) {
            listener.onSuccess(new Bundle());
        } else {
            ToastUtils.showToast(context, "支付成功");
        }
    }

    /**
     * Failure reaches the listener as onFail(203, msg); with no listener the message is shown as a
     * toast instead.
     */
    void onPayFail(String msg) {
        if (listener != null) {
            listener.onFail(203, msg);
        } else {
            ToastUtils.showToast(context, msg);
        }
    }

    /**
     * Cancellation is also delivered through onFail, with code 205, so callers tell it apart from
     * failure 203 only by the code.
     */
    final void onPayCancel(String message) {
        if (listener != null) {
            listener.onFail(205, message);
        } else {
            ToastUtils.showToast(context, message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event opens the prompt, so holding the key does not stack
        // prompts; returning true keeps the dialog from closing itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new AlertDialog.Builder(context)
                    .setMessage("您确定要退出支付吗？")
                    .setCancelable(false)
                    .setPositiveButton("确定", new ConfirmClickListener(this))
                    .setNegativeButton("取消", new CancelClickListener(this))
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recreates the loading dialog if it is missing; that copy keeps the default cancel settings.
     */
    final void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        try {
            if ((null != loadingDialog) && (loadingDialog.isShowing())) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a loading dialog that is showing is updated, so progress after the page has finished is
     * ignored.
     */
    final void updateLoadingMessage(String message) {
        if ((null != loadingDialog) && (loadingDialog.isShowing())) {
            loadingDialog.updateMessage(message);
        }
    }

    public static boolean isIntentResolvable(Context context,
                                             Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Bridge exposed to the page; each method runs the base action and then posts the matching
     * result code.
     */
    public class PayJsBridge extends JsBridgeBase {

        public PayJsBridge(Context myContext) {
            super((Activity) myContext, webView);
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            super.payClose();
            sendResultCode(2);
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            super.paySuccess();
            sendResultCode(1);
        }

        @Override
        @JavascriptInterface
        public void payFail() {
            super.payFail();
            sendResultCode(0);
        }
    }
}
