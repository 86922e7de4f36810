/*
 * Before each test, starts the server on the port named by the demo's config and clears the SDK's
 * static singletons; after each test, stops the server. Subclasses start the demo activity and
 * drive it with step and waitFor, which move the main looper forward in 50 ms slices. They read
 * results from the demo's status TextView, from toasts and from the dialogs Robolectric has
 * recorded. Dialog helpers look up views by resource name in the dialog's package, because SDK
 * layout ids are not fields of the demo's R class.
 */
package com.ft.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.core.SdkManager;
import com.ft.sdk.core.TeaAnalytics;
import com.ft.sdk.demo.MainActivity;
import com.ft.sdk.gamesdk.module.floatmenu.BaseFloatWindow;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LoadingDialog;
import com.ft.sdk.stubs.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the demo app against the SDK server stand-in on the port FTgame_info's init_url names, with a
 * fresh server and fresh SDK singletons for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = SdkServer.start(port());
        // FTGameSDK and FTHttpClient hold their instance field out of reach, so it is cleared by
        // reflection; the other four are assigned directly.
        for (Class<?> c : new Class<?>[]{FTGameSDK.class, FTHttpClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        SdkManager.instance = null;
        TeaAnalytics.instance = null;
        FloatWindow.instance = null;
        BaseFloatWindow.windowManager = null;
        // External storage is reported as mounted for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The port of FTgame_info's init_url, where the SDK looks for its server. */
    protected static int port() throws Exception {
        // Reads init_url from the FTgame_info properties through CipherHelper and takes its port;
        // a URL with no explicit port gives -1.
        return new URL(CipherHelper.loadProperties(RuntimeEnvironment.getApplication(), "FTgame_info")
                .getProperty("init_url")).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Grants phone-state and external-storage permissions on the application; startDemo calls this
     * before building the activity.
     */
    protected void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the demo with its permissions granted and waits for init. */
    protected MainActivity startDemo() {
        grantPermissions();
        // setup() takes the activity through create, start and resume, but SDK init finishes
        // later, so the status text is awaited.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init", () -> status().contains("初始化成功"));
        return activity;
    }

    /**
     * Runs main-looper tasks that fall due in the next 50 ms of Robolectric's clock, then sleeps
     * 10 ms of real time so that background threads, such as HTTP calls to the server, can make
     * progress.
     */
    protected void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls with step until the condition holds, for up to 15 s of real time. On a timeout the
     * error names what was awaited, together with the demo's status and the latest toast.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; status=" + status()
                        + " toast=" + ShadowToast.getTextOfLatestToast());
            }
            step();
        }
    }

    /**
     * Gives an empty string before any activity exists, so waitFor's error message can always be
     * built.
     */
    protected String status() {
        return activity == null ? "" : ((TextView) activity.findViewById(R.id.demo_toast)).getText().toString();
    }

    protected void press(int buttonId) {
        activity.findViewById(buttonId).performClick();
        step();
    }

    /** The newest dialog shown that is not a loading dialog. */
    protected Dialog latestDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the end of the shown list, so the most recently shown dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!(dialogs.get(i) instanceof LoadingDialog)) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Fails the test when the id name is unknown or the view is not in this dialog.
     */
    protected View view(Dialog dialog, String idName) {
        View v = dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id",
                dialog.getContext().getPackageName()));
        assertNotNull(idName, v);
        return v;
    }

    /**
     * Fails when the view has no click listener, since performClick then returns false.
     */
    protected void click(Dialog dialog, String idName) {
        assertTrue(idName, view(dialog, idName).performClick());
        step();
    }

    /**
     * Sets the text without stepping the looper.
     */
    protected void type(Dialog dialog, String idName, String text) {
        ((EditText) view(dialog, idName)).setText(text);
    }

    protected String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    /** Registers the account the server suggests through the login dialog and waits for login. */
    protected String registerAndLogin() {
        // The register tab's account field fills only once the server has answered, so it is
        // polled before being read. The account name returned lets tests match it against the
        // saved login later.
        press(R.id.loginBtn);
        final Dialog dialog = latestDialog();
        waitFor("suggested account", () -> !text(dialog, "ftgame_login_reg_accountCod").isEmpty());
        String account = text(dialog, "ftgame_login_reg_accountCod");
        click(dialog, "ftgame_login_reg_registerBtn");
        waitFor("login", () -> status().startsWith("登陆成功"));
        return account;
    }
}
