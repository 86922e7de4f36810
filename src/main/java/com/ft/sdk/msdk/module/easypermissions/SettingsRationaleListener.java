/*
 * Answers the buttons of the settings dialog PermissionRequestHandler shows after a denial:
 * confirm opens this app's system details page, and cancel goes on to init without the
 * permissions.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ft.sdk.msdk.module.views.PermissionDialog;

class SettingsRationaleListener implements PermissionDialog.PermissionDialogListener {
    final PermissionRequestHandler host;

    SettingsRationaleListener(PermissionRequestHandler host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.settingsDialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", host.activity.getPackageName(), null));
        // Code 3003 is the one PermissionRequestHandler.onActivityResult checks for before
        // re-testing the permissions.
        host.activity.startActivityForResult(intent, 3003);
    }

    @Override
    public void onCancel() {
        host.settingsDialog.dismiss();
        host.apiHost.handleInitFlow();
    }
}
