/*
 * Builds the real-name certification form in a dialog and submits it. createView inflates the
 * layout and looks up the name and ID inputs and the two buttons; initListeners routes clicks from
 * all four views to one CertificationClickListener. submitCertification checks the inputs locally
 * and sends them through the view's own AccountApi, leaving CertificationCallback to close the
 * dialog on success.
 */
package com.ft.sdk.gamesdk.module.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class CertificationView extends BaseView {
    private EditText nameInput;
    Button submitButton;
    Button closeButton;
    private EditText idInput;
    Dialog dialog;

    private View rootView;
    private AccountApi accountApi;

    public CertificationView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        // The AccountApi is built here from the given context rather than passed in by the caller.
        accountApi = new AccountApi(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_certification_view");
        nameInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_name", "id", context));
        idInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_userId", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_completeBtn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_close_btn", "id", context));

        AppInfoUtil.applyStyle(context, submitButton);
        // 根据配置隐藏关闭按钮
        if (GameConfig.certFlag.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void initListeners() {
        CertificationClickListener listener = new CertificationClickListener(this);
        nameInput.setOnClickListener(listener);
        idInput.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    final void submitCertification() {
        String name = nameInput.getText().toString(), idNum = idInput.getText().toString();
        // Checks stop at the first failure: empty name, empty ID, a name under 2 characters, then
        // an ID under 15 characters. Length is the only ID check, so a 14-digit ID fails while any
        // 15 or more characters pass.
        if (name.equals("")) {
            ToastUtils.showToast(context, "请输入您的名字");
            return;
        }
        if (idNum.equals("")) {
            ToastUtils.showToast(context, "请输入您的身份证号");
            return;
        }
        if (name.length() < 2) {
            ToastUtils.showToast(context, "姓名最少2个字");
            return;
        }
        if (idNum.length() < 15) {
            ToastUtils.showToast(context, "身份证号错误");
            return;
        }
        // The ID number comes first and the name second; the true flag is passed to certify
        // unchanged.
        accountApi.certify(idNum, name, new CertificationCallback(this), true);
    }
}
