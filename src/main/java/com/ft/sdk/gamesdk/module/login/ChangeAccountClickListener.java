/*
 * Switches to manual login. The timer is cancelled first, so its onFinish cannot start an
 * auto-login after the login dialog is shown.
 */
package com.ft.sdk.gamesdk.module.login;

import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    ChangeAccountClickListener(AutoLoginDialog autoLoginDialog) {
        this.dialog = autoLoginDialog;
    }

    @Override
    public void onClick(View view) {
        // 切换账号：停止自动登录，显示登陆窗口
        dialog.loginTimer.cancel();
        dialog.dismiss();
        dialog.loginDialog.show();
    }
}
