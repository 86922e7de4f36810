/*
 * Collects a real name and an ID card number, checks them locally, and submits them through its
 * own AccountApi with a CertificationCallback. The close button is hidden when GameConfig.certFlag
 * is "2"; otherwise CertificationClickListener lets the user skip. The fields the listener and
 * callback read are package-private, and an optional ExitDialog is dismissed together with this
 * dialog on close.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.exit.ExitDialog;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class CertificationView extends BaseView {
    Button completeButton;
    Button closeButton;
    private EditText nameField;
    private EditText idCardField;
    private View contentView;
    private AccountApi httpClient;
    Dialog dialog;
    ExitDialog exitDialog;

    public CertificationView(Context context,Dialog dialog) {
        super(context);
        this.dialog = dialog;
        // Each instance builds its own AccountApi from the given context.
        httpClient = new AccountApi(context);
    }

    /**
     * Optional. While it is null, closing has no exit dialog to dismiss.
     */
    public void setExitDialog(ExitDialog exitDialog){
        this.exitDialog = exitDialog;
    }


    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_certification_view");
        this.nameField = contentView.findViewById(LayoutUtil.getIdByName("ftgame_cert_name","id",context));
        this.idCardField = contentView.findViewById(LayoutUtil.getIdByName("ftgame_cert_userId","id",context));
        this.completeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_cert_completeBtn","id",context));
        this.closeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_close_btn","id",context));
        AppInfoUtil.applyStyle(context,completeButton);

        //是否强制实名制
        if (GameConfig.certFlag.equals("2")){
            // With the close button gone, the form offers no close control of its own.
            closeButton.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void initListeners() {
        CertificationClickListener listener = new CertificationClickListener(this);
        // The name and ID fields also get the listener, but it acts only on the two buttons, so
        // tapping a field does nothing extra.
        nameField.setOnClickListener(listener);
        idCardField.setOnClickListener(listener);
        completeButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    /**
     * 身份验证
     * 校验姓名与证件号码已填写且姓名长度至少2个字后提交
     */
    final void submitCertification(){
        String name = nameField.getText().toString();
        String idCard = idCardField.getText().toString();
        // Empty checks come before the length check, so a blank name gets the name prompt. The ID
        // number is sent without a local format check.
        if (name.equals("")){
            ToastUtils.showToast(context,"请输入您的名字");
            return;
        }
        if (idCard.equals("")){
            ToastUtils.showToast(context,"请输入您的身份证号");
            return;
        }
        // length counts UTF-16 characters. For example, "李四" has length 2 and passes, while "张" is
        // rejected.
        if (name.length() < 2){
            ToastUtils.showToast(context,"姓名最少2个字");
            return;
        }
        // certify takes the ID number before the name.
        httpClient.certify(idCard,name,new CertificationCallback(this),true);
    }
}
