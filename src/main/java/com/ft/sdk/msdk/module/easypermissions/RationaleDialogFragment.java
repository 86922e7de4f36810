/*
 * Shows a permission rationale built from the fragment's arguments bundle. onAttach collects the
 * callback interfaces from the parent fragment or the host context. onCreateDialog passes them,
 * with the parsed arguments, to a RationaleClickListener that acts on the user's answer.
 */
package com.ft.sdk.msdk.module.easypermissions;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Basic dialog for presenting rationale for {@link android.Manifest.permission}s to the user.
 */
public class RationaleDialogFragment extends DialogFragment {

    private boolean stateSaved = false;
    private PermissionChecker.RationaleCallbacks rationaleCallbacks;
    private PermissionChecker.PermissionCallbacks permissionCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Parent fragments are reachable only from API 17; the context is checked afterwards, so
        // if both implement an interface the context's implementation wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getParentFragment() != null) {
            if (getParentFragment() instanceof PermissionChecker.PermissionCallbacks) {
                permissionCallbacks = (PermissionChecker.PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof PermissionChecker.RationaleCallbacks) {
                rationaleCallbacks = (PermissionChecker.RationaleCallbacks) getParentFragment();
            }
        }
        if (context instanceof PermissionChecker.PermissionCallbacks) {
            permissionCallbacks = (PermissionChecker.PermissionCallbacks) context;
        }
        if (context instanceof PermissionChecker.RationaleCallbacks) {
            rationaleCallbacks = (PermissionChecker.RationaleCallbacks) context;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the permission callbacks are cleared here; a listener already built in
        // onCreateDialog keeps the references it was given.
        permissionCallbacks =  null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A non-cancelable dialog ignores back presses and outside touches, so the user has to
        // pick a button.
        this.setCancelable(false);

        PermissionDialogBuilder dialogParams = new PermissionDialogBuilder(getArguments());
        // The callbacks are captured at this point, so they are whatever onAttach set, since
        // attachment comes before dialog creation.
        RationaleClickListener listener = new RationaleClickListener(this, dialogParams, permissionCallbacks, rationaleCallbacks);

        return dialogParams.createDialog(getActivity(), listener);
    }

}
