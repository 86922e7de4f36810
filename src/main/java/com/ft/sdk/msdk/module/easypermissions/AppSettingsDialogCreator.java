/*
 * Rebuilds AppSettingsDialog objects from a Parcel for Android's Parcelable mechanism. It also
 * declares two callback interfaces that host components implement: one hears which permissions
 * were denied, the other hears the user's answer to a rationale dialog. The raw Creator methods
 * only forward to typed helpers, which can also be called directly.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.os.Parcel;
import android.os.Parcelable;

import com.ft.sdk.msdk.module.easypermissions.v4.app.PermissionCompat;

import java.util.List;

/**
 * Creator that rebuilds {@link AppSettingsDialog} instances from a {@link Parcel}.
 */
final class AppSettingsDialogCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return newSettingsDialog(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSettingsDialogArray(size);
    }

    public AppSettingsDialog newSettingsDialog(Parcel source) {
        return new AppSettingsDialog(source);
    }

    public AppSettingsDialog[] newSettingsDialogArray(int size) {
        // Array elements start out null; only the size is chosen here.
        return new AppSettingsDialog[size];
    }

    /**
     * Permission related callbacks to be implemented by the parent component (Activity or Fragment).
     */
    public interface PermissionDeniedCallbacks extends PermissionCompat.PermissionResultCallback {
        void onPermissionsDenied(int requestCode, List<String> deniedPermissions);
    }

    /**
     * Callbacks that will be evoked by after responding to a rationale dialog.
     */
    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);
        void onRationaleDenied(int requestCode);
    }


}
