/*
 * Reuses ExitListener unchanged, so a confirmed back-key exit finishes MainActivity the same way.
 */
package com.ft.sdk.demo;

/**
 * The exit started by the back key; it ends the demo the same way.
 */
class BackKeyExitListener extends ExitListener {

    BackKeyExitListener(MainActivity activity) {
        super(activity);
    }
}
