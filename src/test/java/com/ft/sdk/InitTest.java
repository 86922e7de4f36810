/*
 * Checks SDK initialization through the demo activity against the stub server. It covers failures
 * from a wrong app key, an unreachable server and an answer that won't decrypt, along with the
 * empty-key guard. It also covers the permission request and the settings detour that hold init
 * back, device-init retries, and the config and role buttons once init succeeds. Each test either
 * grants permissions before building MainActivity, so init runs at once, or builds the activity
 * first to catch the request with code 3003.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.demo.MainActivity;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.module.init.InitManager;
import com.ft.sdk.msdk.module.views.PermissionDialog;
import com.ft.sdk.stubs.server.SdkServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class InitTest extends SdkTestBase {

    @Test
    public void wrongAppKeyFailsWithServerMessage() {
        // The server now expects a different key for appid 10001, so the signature check fails and
        // the status carries the server's message.
        server.putAppKey("10001", "ANOTHER_KEY");
        grantPermissions();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init failure", () -> status().startsWith("初始化失败"));
        assertEquals("初始化失败：签名错误", status());
    }

    @Test
    public void unreachableServerFailsWithTransportMessage() throws Exception {
        // With the server down, the status shows the transport exception's name.
        server.stop();
        grantPermissions();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init failure", () -> status().startsWith("初始化失败"));
        assertTrue(status(), status().contains("ConnectException"));
        // A new server on the same port replaces the stopped one, so server is live again after
        // this test.
        server = SdkServer.start(port());
    }

    @Test
    public void initAnswerThatDoesNotDecryptFailsInit() {
        startDemo();
        // Init is sent to the dev_init path, whose answer the init step can't decrypt, so the
        // listener gets code 203.
        ApiEndpoints.initUrl = "http://127.0.0.1:" + server.port() + "/v1/dev_init";
        ChannelTest.Result result = new ChannelTest.Result();
        InitManager.getInstance().init(activity, "YOUR_APP_KEY", result);
        waitFor("init answer", () -> result.text != null);
        assertEquals("fail 203 初始化异常", result.text);
    }

    @Test
    public void emptyAppKeyOnlyShowsToast() {
        startDemo();
        final boolean[] called = {false};
        FTGameSDK.getInstance().initSDK(activity, "", new FTResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                called[0] = true;
            }

            @Override
            public void onFail(int code, String message) {
                called[0] = true;
            }
        });
        step();
        assertEquals("appkey为空", ShadowToast.getTextOfLatestToast());
        // Still only the one init request from startDemo: the empty key is turned away before any
        // request, and the listener is never called.
        assertEquals(1, server.requests("init").size());
        assertFalse(called[0]);
    }

    @Test
    public void missingPermissionsAreAskedAndGrantResumesInit() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Without granted permissions, building the activity asks for them with code 3003, and no
        // init request is sent until the result comes back.
        assertEquals(3003, request.requestCode);
        step();
        assertTrue(server.requests("init").isEmpty());
        grantPermissions();
        // granted, yet Android 10 and later refuse the device id to ordinary apps
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        activity.onRequestPermissionsResult(3003, request.requestedPermissions, granted(request.requestedPermissions.length));
        waitFor("init", () -> status().contains("初始化成功"));
        // The device id is refused, yet az_imei still carries 12 digits.
        assertTrue(server.requests("init").get(0).get("az_imei").matches("[0-9]{12}"));
    }

    @Test
    public void deniedPermissionShowsSettingsDialogAndResumesAfterSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(3003, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows PermissionDialog, and confirming it opens the app's details settings for
        // a result.
        PermissionDialog dialog = (PermissionDialog) latestDialog();
        assertTrue(text(dialog, "ftgame_common_dialog_message").startsWith("程序需要开启所有权限才能正常运行"));
        click(dialog, "ftgame_common_dialog_confirm");
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grantPermissions();
        // Coming back from settings with the permissions now granted resumes init.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor("init", () -> status().contains("初始化成功"));
    }

    @Test
    public void failedDeviceInitIsRetriedFourTimes() {
        grantPermissions();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("splash", () -> latestDialog() != null);
        // Swapped in after the splash appears, so only device init goes to the failing dev_fail
        // path.
        ApiEndpoints.devInitKey = "http://127.0.0.1:" + server.port() + "/v1/dev_fail";
        waitFor("init", () -> status().contains("初始化成功"));
        // Init reports success even though device init fails. dev_fail gets one first try and four
        // retries, 5 requests in all, and twenty more looper steps bring no sixth.
        waitFor("retries", () -> server.requests("dev_fail").size() == 5);
        for (int i = 0; i < 20; i++) {
            step();
        }
        assertEquals(5, server.requests("dev_fail").size());
    }

    @Test
    public void getAppConfigShowsAppidAndCchid() {
        startDemo();
        press(R.id.getappconfigBtn);
        assertEquals("appid:10001 \ncchid:1001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleButtonsReachServerAsRoleReports() {
        startDemo();
        press(R.id.creatRoleBtn);
        press(R.id.submitDataBtn);
        press(R.id.upgradeDataBtn);
        press(R.id.fixNameDataBtn);
        waitFor("role reports", () -> server.requests("role_info").size() == 4);
        List<Map<String, String>> reports = server.requests("role_info");
        // Create, submit, upgrade and rename become create, enter, up_level and update, with level
        // 188 from the upgrade on.
        String[] types = {"create", "enter", "up_level", "update"};
        String[] levels = {"1", "1", "188", "188"};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], reports.get(i).get("type"));
            assertEquals(levels[i], reports.get(i).get("roleLevel"));
            assertEquals("开天辟地", reports.get(i).get("serverName"));
        }
        assertEquals("100009", reports.get(3).get("roleId"));
        // The create report sends timeLevelUp as -1.
        assertEquals("-1", reports.get(0).get("timeLevelUp"));
        // A successful init also posts an init_success event to sdk_runlog.
        assertTrue(server.requests("sdk_runlog").stream().anyMatch(r -> "init_success".equals(r.get("event"))));
    }

    /**
     * Fills n results with PERMISSION_GRANTED, to hand a full grant to onRequestPermissionsResult.
     */
    private static int[] granted(int n) {
        int[] results = new int[n];
        for (int i = 0; i < n; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        return results;
    }
}
