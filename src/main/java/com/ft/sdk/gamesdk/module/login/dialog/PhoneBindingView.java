/*
 * Builds the phone-binding screen: phone and SMS code inputs, a send-code button, a submit button,
 * a close button and an agreement checkbox. createView inflates and styles the views and registers
 * AgreedCheckListener on the checkbox. initListeners sends clicks to PhoneBindingClickListener,
 * which forwards them to the SmsCodeController set through setLoginFlow. setLoginFlow must run
 * before any button click, because the click listener reads loginFlow directly.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.login.account2.SmsCodeController;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class PhoneBindingView extends BaseView {
    private View rootView;
    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeButton;
    Button submitButton;
    Button closeButton;
    private CheckBox agreeBox;
    SmsCodeController loginFlow;
    /**
     * Read by PhoneBindingClickListener on close and saved through BindPrefs; defaults to false.
     */
    boolean agreed;

    public void setLoginFlow(SmsCodeController loginFlow) {
        this.loginFlow = loginFlow;
    }

    public PhoneBindingView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_phone_binding");
        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_userPhone", "id", context));
        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_verificationCode", "id", context));
        sendCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_getVerificationCode", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_btn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_close_btn", "id", context));
        agreeBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_bindphone_tips", "id", context));

        AppInfoUtil.applyStyle(context, submitButton);
        AppInfoUtil.applyStyle(context, sendCodeButton);
        // 根据配置隐藏关闭按钮
        if (GameConfig.bindMobileFlag.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }
        // The checkbox listener is attached in createView, so it is in place before initListeners
        // runs.
        agreeBox.setOnCheckedChangeListener(new AgreedCheckListener(this));
        return rootView;
    }

    @Override
    public void initListeners() {
        PhoneBindingClickListener listener = new PhoneBindingClickListener(this);
        closeButton.setOnClickListener(listener);
        // The input fields share this listener, but their clicks match no branch in it and have no
        // effect.
        phoneInput.setOnClickListener(listener);
        codeInput.setOnClickListener(listener);
        sendCodeButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }
}
