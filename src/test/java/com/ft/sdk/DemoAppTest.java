/*
 * Checks that the demo's main screen has all its buttons and that startup sends exactly one init
 * request for appid 10001, then device init, before hiding the splash dialog.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ft.gamesdk.m.demo.kk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DemoAppTest extends SdkTestBase {

    @Test
    public void startsShowsButtonsAndInitializes() {
        startDemo();
        for (int id : new int[]{R.id.loginBtn, R.id.changeAccountBtn, R.id.payBtn, R.id.showExit, R.id.creatRoleBtn,
                R.id.submitDataBtn, R.id.upgradeDataBtn, R.id.getappconfigBtn, R.id.fixNameDataBtn}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals(1, server.requests("init").size());
        assertEquals("10001", server.requests("init").get(0).get("appid"));
        // Device init arrives after init, so it is awaited rather than asserted at once.
        waitFor("dev_init", () -> server.requests("dev_init").size() == 1);
        assertTrue(status().contains("初始化成功"));
        // The first dialog shown is the splash, which must be dismissed once init succeeds.
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertFalse(splash.isShowing());
    }
}
