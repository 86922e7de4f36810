/*
 * Handles the two buttons of a permission rationale dialog. The constructor resolves the component
 * that asked for the permissions: a parent Fragment, or else the Activity. On the positive button,
 * onClick retries the request for the dialog's permissions through a PermissionRequester bound to
 * that component. On the other button, it reports the whole set as denied. The optional
 * RationaleCallbacks hear the choice before either action.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Build;

import com.ft.sdk.msdk.module.easypermissions.helper.PermissionRequester;

import java.util.Arrays;

/**
 * A listener class for click events from requestPermission Rationale dialogs.
 */
class RationaleClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds a Fragment or an Activity; onClick picks the requester type from its runtime class.
     */
    private Object owner;
    private PermissionDialogBuilder dialogParams;
    private PermissionChecker.PermissionCallbacks permissionCallbacks;
    private PermissionChecker.RationaleCallbacks rationaleCallbacks;


    /**
     * getParentFragment exists only from API 17, so older devices always route to the Activity,
     * while newer ones send a child dialog's results to its parent fragment.
     */
    RationaleClickListener(RationaleDialogFragment dialogFragment,
                           PermissionDialogBuilder dialogParams,
                           PermissionChecker.PermissionCallbacks permissionCallbacks,
                           PermissionChecker.RationaleCallbacks rationaleCallbacks) {

        // store either the host Activity or a host Fragment depending on the component which
        // would like the permissions
        owner = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? (dialogFragment.getParentFragment() != null ? dialogFragment.getParentFragment() : dialogFragment.getActivity())
                : dialogFragment.getActivity();

        this.dialogParams = dialogParams;
        this.permissionCallbacks = permissionCallbacks;
        this.rationaleCallbacks = rationaleCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before the branch because both outcomes report under the request code the dialog
        // was built with.
        int requestCode = dialogParams.requestCode;
        if (which == DialogInterface.BUTTON_POSITIVE) {

            String[] permissions = dialogParams.permissions;

            // call the 'onRationaleAccepted' callback from the parent component
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleAccepted(requestCode);
            }

            // retry the request for only the permissions associated with the clicked dialog
            PermissionRequester requester;
            // Any other owner, including a null one, ends in the RuntimeException.
            if (owner instanceof Fragment) {
                requester = PermissionRequester.forFragment((Fragment) owner);
            } else if (owner instanceof Activity) {
                requester = PermissionRequester.forActivity((Activity) owner);
            } else {
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
            // The retry reuses the original request code, so the host's result handling treats it
            // as the same request.
            requester.requestPermissions(requestCode, permissions);

        } else { // negative button clicked

            // call the 'onRationaleDenied' callback from the parent component
            if (rationaleCallbacks != null) {
                rationaleCallbacks.onRationaleDenied(requestCode);
            }

            // notify the 'onPermissionsDenied' callback and pass all of the originally requested permissions
            // to it
            notifyDenied();
        }
    }

    private void notifyDenied() {
        if (permissionCallbacks != null) {
            // The list is a fixed-size view over the dialog's array and holds every permission the
            // dialog was built with.
            permissionCallbacks.onPermissionsDenied(dialogParams.requestCode, Arrays.asList(dialogParams.permissions));
        }
    }

}
