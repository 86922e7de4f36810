/*
 * Builds the find-account screen with phone, SMS code and new-password inputs, a password eye icon
 * and a submit button. createView inflates the layout, styles both buttons and fills in the
 * support QQ text when one is configured. initListeners sends clicks from the send-code button,
 * eye icon and submit button to one FindAccountClickListener. The view fields are package-visible,
 * and a PhoneLoginController can be attached through setListener.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.login.account2.PhoneLoginController;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class FindAccountView extends BaseView {
    EditText phoneInput;
    TextView sendCodeButton;
    EditText codeInput;
    EditText passwordInput;
    ImageView eyeIcon;
    Button submitButton;

    private View rootView;
    private TextView qqText;
    /**
     * Set through setListener. The variable of the same name in initListeners is a separate local
     * click listener, not this field.
     */
    PhoneLoginController listener;

    public void setListener(PhoneLoginController listener) {
        this.listener = listener;
    }

    public FindAccountView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_find_account");
        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_userPhone", "id", context));
        sendCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_getVerificationCode", "id", context));
        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_verificationCode", "id", context));
        passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_pwd", "id", context));
        eyeIcon = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_eye", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_Btn", "id", context));
        qqText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_gsqq", "id", context));
        AppInfoUtil.applyStyle(context, submitButton);
        AppInfoUtil.applyStyle(context, sendCodeButton);
        // When kfQq is empty the QQ text keeps its layout default; kfQq must be non-null for
        // equals.
        if (!GameConfig.kfQq.equals("")) {
            qqText.setText("客服QQ：" + GameConfig.kfQq);
        }
        return rootView;
    }

    @Override
    public void initListeners() {
        // phoneInput, codeInput and passwordInput get no click listener; only the three clickable
        // controls do.
        FindAccountClickListener listener = new FindAccountClickListener(this);
        sendCodeButton.setOnClickListener(listener);
        eyeIcon.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }
}
