/*
 * Builds the find-password screen. It inflates the layout, looks up the phone, code, password, eye
 * icon and submit controls by ids that share one prefix, styles the two buttons and shows the
 * service QQ number. Clicks go to FindAccountClickListener, which calls the RegisterDialog
 * supplied through setRegisterDialog. createView must run before initListeners.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.account.dialog.RegisterDialog;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

/**
 * 找回密码视图界面
 */
public class FindAccountView extends BaseView {
    EditText phoneField;
    TextView sendCodeButton;
    EditText codeField;
    EditText passwordField;
    ImageView eyeIcon;
    Button submitButton;
    /**
     * Set after construction, and needed before the first click.
     */
    RegisterDialog registerDialog;
    private View contentView;
    private TextView serviceQqView;

    public void setRegisterDialog(RegisterDialog registerDialog) {
        this.registerDialog = registerDialog;
    }

    public FindAccountView(Context context){
        super(context);
    }

    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_login_find_account");
        // Every control id is this prefix plus a suffix. For example, "ftgame_login_find" +
        // "_pwd_userPhone" gives "ftgame_login_find_pwd_userPhone", so renaming a layout id needs
        // the matching suffix here.
        String findStr = "ftgame_login_find";
        String phoneFieldName = findStr + "_pwd_userPhone";
        String sendCodeButtonName = findStr + "_pwd_getVerificationCode";
        String codeFieldName = findStr + "_pwd_verificationCode";
        String passwordFieldName = findStr + "_pwd_pwd";
        String eyeIconName = findStr + "_pwd_eye";
        String submitButtonName = findStr + "_pwd_Btn";
        phoneField = contentView.findViewById(LayoutUtil.getIdByName(phoneFieldName,"id",context));
        sendCodeButton = contentView.findViewById(LayoutUtil.getIdByName(sendCodeButtonName,"id",context));
        codeField = contentView.findViewById(LayoutUtil.getIdByName(codeFieldName,"id",context));
        passwordField = contentView.findViewById(LayoutUtil.getIdByName(passwordFieldName,"id",context));
        eyeIcon = contentView.findViewById(LayoutUtil.getIdByName(eyeIconName,"id",context));
        submitButton = contentView.findViewById(LayoutUtil.getIdByName(submitButtonName,"id",context));
        // The QQ line's id is the only one that does not use the shared prefix.
        serviceQqView = contentView.findViewById(LayoutUtil.getIdByName("ftgame_login_gsqq","id",context));
        //设置控件样式
        AppInfoUtil.applyStyle(context,submitButton);
        // sendCodeButton is a TextView, yet it gets the same style as the submit Button.
        AppInfoUtil.applyStyle(context,sendCodeButton);
        // The QQ line is written only when kfQq is non-empty. Otherwise the layout's own text
        // stays.
        if (!GameConfig.kfQq.equals(""))
            serviceQqView.setText("客服QQ："+ GameConfig.kfQq);
        return contentView;
    }

    @Override
    public void initListeners() {
        // Only the three tappable controls are wired; the phone, code and password fields get no
        // click listener.
        FindAccountClickListener listener = new FindAccountClickListener(this);
        sendCodeButton.setOnClickListener(listener);
        eyeIcon.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }
}
