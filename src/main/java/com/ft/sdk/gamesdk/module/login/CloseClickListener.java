/*
 * Click handler that asks the LoginDialog to show its login view again, whichever view was
 * clicked.
 */
package com.ft.sdk.gamesdk.module.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    CloseClickListener(LoginDialog loginDialog) {
        this.dialog = loginDialog;
    }

    @Override
    public void onClick(View view) {
        // 找回密码页面返回登陆页面
        dialog.showLoginView();
    }
}
