/*
 * Builds the phone-number registration screen. createView inflates the layout, looks up the phone,
 * code and password inputs and the navigation and agreement widgets, styles both buttons and
 * attaches the checkbox listener. initListeners then attaches one shared
 * PhoneRegisterClickListener. That listener and PhoneRegisterCheckListener read and write the
 * package-private fields directly, so callback and agreed are the state shared among the three.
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
import com.ft.sdk.gamesdk.module.account.dialog.VerifyCodePresenter;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.msdk.module.views.AgreementDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class PhoneRegisterView extends BaseView {
    private View rootView;
    EditText phoneInput, codeInput, pwdInput;
    TextView getCodeButton;
    Button loginButton;
    LinearLayout regAccountLayout;
    LinearLayout loginLayout;
    private CheckBox agreeCheckBox;
    TextView agreementText;
    /**
     * Set through setCallback. The click listener calls it for code requests, registration and
     * screen switches, so it must be set before user input.
     */
    VerifyCodePresenter callback;
    /**
     * Starts true and follows the checkbox through PhoneRegisterCheckListener. It is sent with
     * register.
     */
    boolean agreed = true;
    ImageView eyeImage;
    /**
     * Supplied by the constructor's caller and shown when the agreement text is tapped.
     */
    AgreementDialog agreementDialog;

    public void setCallback(VerifyCodePresenter callback) {
        this.callback = callback;
    }

    public PhoneRegisterView(Context context, AgreementDialog agreementDialog) {

        super(context);
        this.agreementDialog = agreementDialog;
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(this.context, "ftgame_login_reg_by_phone");

        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_userPhone", "id", context));

        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_getVerificationCode", "id", context));

        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_verificationCode", "id", context));

        pwdInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_pwd", "id", context));

        eyeImage = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_eye", "id", context));

        loginButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_loginBtn", "id", context));

        regAccountLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_regaccount", "id", context));

        // The login link reuses the id name ftgame_login_home, which RegisterView also looks up in
        // its own layout.
        loginLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home", "id", context));

        agreeCheckBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agree", "id", context));

        agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agreement", "id", context));


        //协议同意的监听
        agreeCheckBox.setOnCheckedChangeListener(new PhoneRegisterCheckListener(this));

        AppInfoUtil.applyStyle(context, loginButton);
        AppInfoUtil.applyStyle(context, getCodeButton);

        //协议类型为 "1" 时更换协议文案
        if ("1".equals(GameConfig.agreementType)) {
            // Only type "1" replaces the layout's agreement text; any other value, including null,
            // keeps the text from the layout.
            agreementText.setText("同意用户协议");
        }

        return rootView;
    }

    @Override
    public void initListeners() {

        PhoneRegisterClickListener listener = new PhoneRegisterClickListener(this);

        getCodeButton.setOnClickListener(listener);

        eyeImage.setOnClickListener(listener);

        loginButton.setOnClickListener(listener);

        loginLayout.setOnClickListener(listener);

        regAccountLayout.setOnClickListener(listener);

        // The checkbox gets this click listener in addition to the checked-change listener from
        // createView; agreed is updated only through the latter.
        agreeCheckBox.setOnClickListener(listener);

        agreementText.setOnClickListener(listener);

    }


}
