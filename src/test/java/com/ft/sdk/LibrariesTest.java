/*
 * Exercises the SDK's side features against the stub server from SdkTestBase: event tracking
 * through TeaAgent, crash upload through LogUpload, signed extra requests through ExtHttpManager,
 * the two runtime permission managers, and the update and notice dialogs driven by the init
 * answer. Each test writes server settings before startDemo so that init's answer carries them. It
 * then drives the UI through the base class helpers (press, click, waitFor, step) and checks
 * results through Robolectric shadows. TeaAgent.events and SDKConstant.TT_APPID are static and
 * shared by every test in the JVM, so resetTracking clears both after each test.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.ft.sdk.demo.MainActivity;
import com.ft.sdk.gamesdk.module.pay.PayDialog;
import com.ft.sdk.http.api.ExtHttpManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.listener.ExtCallback;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.module.views.PermissionDialog;
import com.ft.sdk.stubs.dingtalk.DingTalkReceiver;
import com.ss.android.common.applog.TeaAgent;
import com.vellalor.sdk.LogUpload;
import com.vellalor.sdk.service.net.serviceapi.dingding.ServiceDingDingApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Toutiao tracking, LogUpload, ExtHttpManager, the runtime permission managers, update and notice. */
public class LibrariesTest extends SdkTestBase {

    @After
    public void resetTracking() {
        // Zeroed after every test so that an app id left by one test's init cannot turn tracking
        // on in a later test.
        SDKConstant.TT_APPID = 0;
        TeaAgent.events.clear();
    }

    // ---- Toutiao tracking ----

    private void startWithToutiao(boolean marker) throws Exception {
        // Cleared before the start so that events.get(0) in the test is the init record and not
        // one left over from earlier.
        TeaAgent.events.clear();
        // These settings go into the init answer; the first test expects them back as aid=123 and
        // appName=ftdemo_tt in the init event.
        server.settings().put("toutiao_app_id", "123");
        server.settings().put("toutiao_app_name", "ftdemo_tt");
        // Builds a throwaway zip holding one entry: the marker entry when marker is true,
        // otherwise only a manifest entry. The SDK's check therefore finds the marker or misses
        // it.
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(marker ? "META-INF/9IENP2B76U-JRTT" : "META-INF/MANIFEST.MF"));
            zip.closeEntry();
        }
        // Points the application's sourceDir at the zip so the SDK reads its entries from there.
        // This must happen before startDemo, because init runs inside it.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        startDemo();
    }

    @Test
    public void toutiaoTracksRegisterAndPurchaseWhenInitGivesAppIdAndApkHasMarker() throws Exception {
        startWithToutiao(true);
        // Init is recorded first, with the app id and name the server sent.
        assertEquals("init aid=123 appName=ftdemo_tt channel=ftdemo", TeaAgent.events.get(0));
        registerAndLogin();
        assertTrue(TeaAgent.events.toString(), TeaAgent.events.contains("register type=game success=true"));
        press(com.ft.gamesdk.m.demo.kk.R.id.payBtn);
        waitFor("pay page", () -> latestDialog() instanceof PayDialog);
        ((PayDialog) latestDialog()).new PayJsBridge(activity).paySuccess();
        waitFor("pay", () -> status().equals("支付成功"));
        // The purchase event carries the demo's product and payment fields with success=true;
        // currencyAmount is 0 here.
        assertTrue(TeaAgent.events.toString(), TeaAgent.events.contains("purchase contentType=gameCoin "
                + "contentName=天国的鸡派 contentId=0 contentNumber=1 paymentChannel=weixin currency=CNY success=true "
                + "currencyAmount=0"));
    }

    @Test
    public void toutiaoStaysOffWithoutApkMarker() throws Exception {
        startWithToutiao(false);
        registerAndLogin();
        // Without the marker entry nothing is recorded at all, not even init, although the server
        // still sends an app id.
        assertTrue(TeaAgent.events.toString(), TeaAgent.events.isEmpty());
    }

    // ---- LogUpload ----

    @Test
    public void uncaughtExceptionPostsCrashReportToDingTalk() throws Exception {
        // Port 0 lets the receiver take any free port; its baseUrl is read back and swapped into
        // the API below.
        DingTalkReceiver receiver = DingTalkReceiver.start(0);
        String base = ServiceDingDingApi.baseUrl;
        // Saved because LogUpload.init replaces the default handler. It is put back in finally so
        // that crashes in later tests are not uploaded.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ServiceDingDingApi.baseUrl = receiver.baseUrl();
            LogUpload.getInstance().init(RuntimeEnvironment.getApplication());
            // The exception is thrown on a new thread and left uncaught, so it reaches the default
            // handler LogUpload installed; join waits until that handler has run.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crash.start();
            crash.join();
            // Waits up to 10 s for the upload; a null message means none arrived, and the next
            // assert fails.
            DingTalkReceiver.Message message = receiver.awaitMessage(10, TimeUnit.SECONDS);
            assertNotNull(message);
            // The receiver records the access token the upload sent, which must match the one the
            // SDK is configured with.
            assertEquals("YOUR_DINGTALK_ACCESS_TOKEN", message.accessToken);
            assertTrue(message.body, message.body.contains("错误日志:java.lang.IllegalStateException: boom"));
            // The upload's answer posts System.exit to the main looper. The test never runs the
            // main looper again; Robolectric clears its queue when the test ends.
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 s until something lands in the paused main looper's queue. The
            // queue turning non-idle shows that the upload's answer handler has run.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            // All three globals are restored even when an assert fails, so later tests see the
            // original handler and URL and the receiver's port is freed.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ServiceDingDingApi.baseUrl = base;
            receiver.stop();
        }
    }

    // ---- ExtHttpManager ----

    @Test
    public void extRequestIsSignedAndAnsweredOrFails() {
        startDemo();
        // A one-slot array lets the anonymous callback store the answer that the waitFor lambda
        // reads.
        final String[] answer = new String[1];
        ExtCallback callback = new ExtCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                answer[0] = response.getCode() + " " + response.getMessage();
            }

            @Override
            public void onFail(int code, String message) {
                answer[0] = "fail " + message;
            }
        };
        HashMap<String, String> args = new HashMap<>();
        args.put("event", "ext_event");
        // The request goes to the stub server's run-log path with one extra field, so it can be
        // found among the SDK's own run-log posts.
        new ExtHttpManager(activity).extReauset("http://127.0.0.1:" + server.port() + "/v1/sdk_runlog", args, callback);
        waitFor("answer", () -> answer[0] != null);
        assertEquals("200 ok", answer[0]);
        // The server records every request; the one carrying event=ext_event is picked out, and
        // get() fails the test if it never arrived.
        Map<String, String> request = server.requests("sdk_runlog").stream()
                .filter(r -> "ext_event".equals(r.get("event"))).findFirst().get();
        // ExtHttpManager adds a 32-character sign and the demo's appid 10001 to the caller's
        // arguments.
        assertEquals(32, request.get("sign").length());
        assertEquals("10001", request.get("appid"));

        answer[0] = null;
        // Nothing normally listens on port 1 of localhost, so the connection fails and the
        // callback's onFail runs.
        new ExtHttpManager(activity).extReauset("http://127.0.0.1:1/v1/sdk_runlog", new HashMap<>(), callback);
        waitFor("failure", () -> answer[0] != null);
        assertTrue(answer[0], answer[0].startsWith("fail "));
    }

    // ---- runtime permission managers ----

    /**
     * Starts the demo, takes the permission back, lets the request run and answers it denied: the
     * manager's dialog shows its title, its button opens the app settings, and after the resume the
     * caller hears success, at once where the manager does not ask again for what is now granted.
     * Init runs once all the while.
     */
    private void deniedPermissionGoesThroughSettings(String permission, int code, String title, boolean asksAgain,
                                                     Consumer<ChannelTest.Result> request) {
        // Everything is granted first so that init during setup runs without a permission prompt.
        grantPermissions();
        // setup() runs create, start and resume; the controller is kept so the return from
        // settings can be played later by pause and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor("init", () -> status().contains("初始化成功"));
        // The permission is taken back only after init, so the caller's request below produces a
        // real system request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
        ChannelTest.Result result = new ChannelTest.Result();
        request.accept(result);
        waitFor("request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        assertEquals(List.of(permission), List.of(asked.requestedPermissions));
        // The system's answer is simulated by calling the activity's callback directly with a
        // denied result.
        activity.onRequestPermissionsResult(code, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // The settings prompt is an AlertDialog and not the SDK's PermissionDialog.
        assertNull(shown(PermissionDialog.class));
        // Drains every activity started so far, so the next one read after the button is the
        // settings page.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the system's permission pages
        }
        // Here the negative button is the one that opens the app's details settings page.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        step();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ft.gamesdk.m.demo.kk", settings.getDataString());
        // The caller has heard nothing yet; the result stays open while the user is in settings.
        assertNull(result.text);

        grantPermissions();
        // Pause then resume plays the return from the settings page; the manager checks the
        // permission again on resume.
        controller.pause().resume();
        step();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // One manager files a fresh request that is answered as granted; the other sees the grant
        // and reports success without asking, so the last request is still the same object.
        if (asksAgain) {
            assertNotSame(asked, again);
            activity.onRequestPermissionsResult(code, again.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            assertSame(asked, again);
        }
        assertEquals("ok", result.text);
        step();
        // Init still ran only once, although the activity paused and resumed.
        assertEquals(1, server.requests("init").size());
    }

    @Test
    public void gameModulePermissionManagerDeniedStorageGoesThroughSettings() {
        // The game module manager uses request code 228 and the storage title, and does not ask
        // again after settings.
        deniedPermissionGoesThroughSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE, 228, "请打开存储权限", false,
                r -> com.ft.sdk.gamesdk.module.PermissionManager.getInstance().requestPermissions(activity,
                        new ArrayList<>(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE)), true, r));
    }

    @Test
    public void msdkPermissionManagerDeniedPhoneGoesThroughSettings() {
        // The msdk manager uses request code 3809 and the phone title, and files a new request
        // after settings.
        deniedPermissionGoesThroughSettings(Manifest.permission.READ_PHONE_STATE, 3809, "请打开电话权限", true,
                r -> com.ft.sdk.msdk.api.gamesdk.PermissionManager.getInstance().onRequestRunPermission(activity,
                        new ArrayList<>(List.of(Manifest.permission.READ_PHONE_STATE)), false, r));
    }

    // ---- update and notice from the init answer ----

    private <T extends Dialog> T shown(Class<T> type) {
        // getShownDialogs also holds dialogs that were dismissed, so isShowing filters them. The
        // first match is returned, or null if none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void forcedUpdateStaysUntilInstall() throws Exception {
        // update_flag 2 makes the update forced: the dialog cannot be cancelled and its cancel
        // button only shows a toast.
        server.settings().put("update_flag", "2");
        startDemo();
        waitFor("update dialog", () -> shown(PermissionDialog.class) != null);
        PermissionDialog dialog = shown(PermissionDialog.class);
        // The message joins a first line with the server's version 9.9.9 and the server's update
        // text.
        assertEquals("发现新版本 9.9.9\n发现新版本，请更新", text(dialog, "ftgame_common_dialog_message"));
        assertFalse(shadowOf(dialog).isCancelable());
        // On a forced update, cancel shows the forced-update toast and leaves the dialog up.
        click(dialog, "ftgame_common_dialog_cancel");
        assertEquals("此次更新为强制更新。\n为了给您更好的游戏体验，更新后才能进入游戏。", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog, "ftgame_common_dialog_confirm");
        // Confirm starts an ACTION_VIEW install intent whose data is the downloaded package file.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file holds exactly the bytes the stub server serves for the package, so the download
        // was saved unchanged.
        assertEquals("PK\3\4 stand-in apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void optionalUpdateIsDismissedByCancel() {
        // update_flag 1 gives an optional update that cancel dismisses without starting any
        // activity.
        server.settings().put("update_flag", "1");
        startDemo();
        waitFor("update dialog", () -> shown(PermissionDialog.class) != null);
        PermissionDialog dialog = shown(PermissionDialog.class);
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, "ftgame_common_dialog_cancel");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateNotNewerThanTheAppShowsNothing() {
        server.settings().put("update_flag", "2");
        // The server's version 1.0 is not newer than the app, so no download is made and no dialog
        // opens, although the flag is 2.
        server.settings().put("update_ver", "1.0");
        startDemo();
        // Ten steps give init's asynchronous work time to finish, since nothing can be awaited
        // when the expected result is that nothing happens.
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertTrue(server.requests("app.apk").isEmpty());
        assertNull(shown(PermissionDialog.class));
    }

    /**
     * Sets active_flag1 and starts the demo. It then finds the shown dialog containing the notice
     * web view; if several match, the last one is kept.
     */
    private Dialog notice(String flag) {
        server.settings().put("active_flag1", flag);
        startDemo();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(d.getContext().getResources().getIdentifier("ftgame_webview_notice", "id",
                    d.getContext().getPackageName())) != null) {
                dialog = d;
            }
        }
        WebView page = (WebView) view(dialog, "ftgame_webview_notice");
        // The notice page loads the stub server's more_info path.
        assertEquals("http://127.0.0.1:" + server.port() + "/v1/more_info", shadowOf(page).getLastLoadedUrl());
        return dialog;
    }

    @Test
    public void noticePageLoadsUrl1AndClosesWithItsButton() {
        Dialog dialog = notice("1");
        // Flag 1 makes the notice cancelable and closable with its close image.
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, "ftgame_img_notice_close");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedNoticePageIgnoresBack() {
        // Flag 2 makes the notice non-cancelable, so back does not close it.
        assertFalse(shadowOf(notice("2")).isCancelable());
    }
}
