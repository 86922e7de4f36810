/*
 * Builds the phone binding screen with phone and code fields, send-code and bind buttons, a close
 * button and an agreement checkbox. The checkbox state reaches agreed through
 * BindAgreementCheckListener. PhoneBindClickListener forwards the button actions to the
 * PhoneCodeDialog set through setPhoneCodeDialog. createView must run before initListeners, which
 * uses the views it assigns.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.account.dialog.PhoneCodeDialog;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class PhoneBindView extends BaseView {
    /**
     * Must be set before any click, because the listener calls it with no null check.
     */
    PhoneCodeDialog phoneCodeDialog;
    EditText phoneField;
    EditText codeField;
    TextView sendCodeButton;
    Button bindButton;
    Button closeButton;
    private CheckBox agreeCheckBox;
    private View contentView;
    /**
     * Starts false and changes only when the checkbox reports a change. A box the layout starts
     * checked still reads false until it is toggled.
     */
    boolean agreed;

    public void setPhoneCodeDialog(PhoneCodeDialog phoneCodeDialog){
        this.phoneCodeDialog = phoneCodeDialog;
    }

    public PhoneBindView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_phone_binding");
        phoneField = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_userPhone","id",context));
        codeField = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_verificationCode","id",context));
        sendCodeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_getVerificationCode","id",context));
        bindButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_btn","id",context));
        closeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_close_btn","id",context));
        this.agreeCheckBox = contentView.findViewById(LayoutUtil.getIdByName("ftgame_bindphone_tips","id",context));
        //设置控件样式
        AppInfoUtil.applyStyle(context,bindButton);
        AppInfoUtil.applyStyle(context,sendCodeButton);

        //强制绑定时隐藏关闭按钮
        if (GameConfig.bindMobileFlag.equals("2")){
            // bindMobileFlag is global, and CertificationCallback sets it to "1" after a
            // successful certification.
            closeButton.setVisibility(View.GONE);
        }
        // Attached here rather than in initListeners, so the checkbox is tracked as soon as the
        // view is built.
        this.agreeCheckBox.setOnCheckedChangeListener(new BindAgreementCheckListener(this));
        return contentView;
    }

    @Override
    public void initListeners() {
        PhoneBindClickListener listener = new PhoneBindClickListener(this);
        closeButton.setOnClickListener(listener);
        // The input fields also get the listener, but it matches only the three buttons.
        phoneField.setOnClickListener(listener);
        codeField.setOnClickListener(listener);
        sendCodeButton.setOnClickListener(listener);
        bindButton.setOnClickListener(listener);
    }
}
