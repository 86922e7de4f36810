/*
 * A package-private constructor takes a Parcel and reads no fields from it.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.os.Parcel;

/**
 * The app settings dialog as AppSettingsDialogCreator rebuilds it from a Parcel.
 */
public class AppSettingsDialog {

    AppSettingsDialog(Parcel source) {
    }
}
