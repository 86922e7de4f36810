/*
 * Handles the buttons of the update dialog. Confirming installs the downloaded APK file through
 * CipherHelper.installApk. Cancelling closes the dialog only when the update is not forced.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;

import com.ft.sdk.msdk.module.views.PermissionDialog;

import java.io.File;

public final class UpdateDialogListener implements PermissionDialog.PermissionDialogListener{
    final File file;
    final PermissionDialog dialog;
    final Context context;
    final boolean forceUpdate;

    public UpdateDialogListener(Context context,File file,boolean forceUpdate,PermissionDialog dialog){
      this.context=context;
      this.file=file;
      this.forceUpdate=forceUpdate;
      this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
      CipherHelper.installApk(context, file);
    }

    @Override
    public void onCancel() {
      // On a forced update, the dialog stays open and only a toast is shown, so the user cannot
      // continue without installing.
      if (forceUpdate) {
        ToastUtils.showToast(context, "此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。");
      } else {
        dialog.dismiss();
      }
    }
}
