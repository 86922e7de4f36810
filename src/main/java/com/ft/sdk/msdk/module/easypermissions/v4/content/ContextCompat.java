/*
 * A static pass-through to Context.checkSelfPermission, returning the raw grant or denial
 * constant.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
