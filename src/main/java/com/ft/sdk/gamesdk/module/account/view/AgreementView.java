/*
 * Builds the user agreement screen. It inflates a layout, loads the agreement address into a
 * progress web view, and exposes an androidUtils JavaScript object whose closeView dismisses the
 * dialog, as the close icon does through AgreementCloseListener. createView must run before
 * initListeners, because the icon is looked up there.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.common.web.JsBridgeBase;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.msdk.module.views.ProgressWebView;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 用户协议界面
 */
public class AgreementView extends BaseView {
    /**
     * Package-private so that AgreementCloseListener can compare the icon and dismiss the dialog.
     */
    Dialog dialog;
    ImageView closeIcon;
    private View contentView;
    private ProgressWebView webView;

    public AgreementView(Context context,Dialog dialog){
        super(context);
        this.dialog = dialog;
    }

    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_login_agreement");

        closeIcon = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_close","id",context));

        webView = contentView.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice","id",context.getPackageName(),context));
        webView.loadUrl(ApiEndpoints.userAgreementKey);
        // Page script reaches the bridge under the name "androidUtils".
        webView.addJavascriptInterface(new AgreementJsBridge(context),"androidUtils");

        String ua = webView.getSettings().getUserAgentString();
        // Every occurrence of "Android" in the default user agent becomes "androidWebView".
        webView.getSettings().setUserAgentString(ua.replace("Android","androidWebView"));

        return this.contentView;
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(new AgreementCloseListener(this));
    }

    /**
     * js调用 native 函数 android
     */
    public class AgreementJsBridge extends JsBridgeBase{
        public AgreementJsBridge(Context context) {
            // The context must be an Activity; any other context throws ClassCastException here.
            super((Activity) context,webView);
        }
        /**
         * 关闭弹框
         */
        @JavascriptInterface
        public void closeView(){
            dialog.dismiss();
        }
    }
}
