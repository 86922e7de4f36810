/*
 * Builds the user-agreement screen shown inside a dialog. createView inflates the layout, loads
 * the agreement page into a web view and attaches a JavaScript bridge, and initListeners wires the
 * close button. The page can close the dialog through the bridge's closeView, and the button does
 * the same through AgreementCloseListener, so both paths end in dialog.dismiss.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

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

public class AgreementView extends BaseView {
    Dialog dialog;
    private View rootView;
    private ProgressWebView webView;
    ImageView closeButton;

    public AgreementView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_agreement");
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
        webView = rootView.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice", "id", context.getPackageName(), context));
        webView.loadUrl(ApiEndpoints.userAgreementKey);
        // Page scripts reach this bridge as the JavaScript object androidUtils.
        webView.addJavascriptInterface(new JsBridge(context), "androidUtils");
        String ua = webView.getSettings().getUserAgentString();
        // Replaces every occurrence of Android in the default user agent with androidWebView
        // before later requests.
        webView.getSettings().setUserAgentString(ua.replace("Android", "androidWebView"));
        return rootView;
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(new AgreementCloseListener(this));
    }

    public class JsBridge extends JsBridgeBase {
        public JsBridge(Context context) {
            // The context must be an Activity, or the cast throws ClassCastException. webView is
            // already set here because createView assigns it before building the bridge.
            super((Activity) context, AgreementView.this.webView);
        }

        @JavascriptInterface
        public void closeView() {
            AgreementView.this.dialog.dismiss();
        }
    }
}
