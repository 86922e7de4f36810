/*
 * Builds the account registration screen. createView inflates the layout, looks up the inputs and
 * links, styles the register button, adjusts the agreement text and attaches
 * RegisterCheckListener. initListeners then attaches one shared RegisterClickListener. setCallback
 * also asks the LoginDialog to fill the inputs from a saved account, so createView must run before
 * setCallback.
 */
package com.ft.sdk.gamesdk.module.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.account.dialog.LoginDialog;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.msdk.module.views.AgreementDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class RegisterView extends BaseView {
    private View rootView;
    EditText accountInput, pwdInput;
    Button registerButton;
    LinearLayout phoneRegLayout;
    LinearLayout loginLayout;
    private CheckBox agreeCheckBox;
    TextView agreementText;
    LoginDialog callback;
    /**
     * Starts true and is updated by RegisterCheckListener whenever the checkbox changes.
     */
    boolean agreed = true;

    ImageView eyeImage;
    AgreementDialog agreementDialog;

    public void setCallback(LoginDialog callback) {
        this.callback = callback;
        // Passes accountInput, pwdInput and eyeImage, which are assigned only in createView;
        // calling setCallback before createView hands over nulls.
        callback.fetchSavedAccount(accountInput,pwdInput,eyeImage);
    }

    public RegisterView(Context context, AgreementDialog agreementDialog) {
        super(context);
        this.agreementDialog = agreementDialog;
    }


    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(this.context, "ftgame_login_reg");
        accountInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_accountCod", "id", context));

        pwdInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_pwd", "id", context));

        eyeImage = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_eye", "id", context));

        registerButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_registerBtn", "id", context));

        phoneRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_phoneRegister", "id", context));

        loginLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home", "id", context));

        agreeCheckBox =  rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agree", "id", context));

        agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agreement", "id", context));

        // Runs before any saved account is filled in, so it only moves the cursor to the end of
        // whatever text the inflated layout already holds.
        accountInput.setSelection(accountInput.getText().toString().length());

        AppInfoUtil.applyStyle(context,registerButton);

        //协议类型为 "1" 时更换协议文案
        if ("1".equals(GameConfig.agreementType)) {
            agreementText.setText("同意用户协议");
        }

        //协议同意的监听
        agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckListener(this));

        return rootView;
    }

    @Override
    public void initListeners() {

        RegisterClickListener listener = new RegisterClickListener(this);

        eyeImage.setOnClickListener(listener);

        registerButton.setOnClickListener(listener);

        phoneRegLayout.setOnClickListener(listener);

        loginLayout.setOnClickListener(listener);

        // The checkbox also gets the click listener, though its state reaches agreed through
        // RegisterCheckListener.
        agreeCheckBox.setOnClickListener(listener);

        agreementText.setOnClickListener(listener);

    }

}
