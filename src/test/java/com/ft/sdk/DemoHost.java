/*
 * Runs the demo and the QILINSDK host flow under Robolectric with native graphics, so drawing a
 * view produces real pixels for the saved screenshots. start captures the demo's main screen after
 * init. qilin walks through login, role reports, a closed pay page, logout and exit, then captures
 * the exit dialog.
 */
package com.ft.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ft.sdk.gamesdk.module.pay.PayDialog;
import com.ql.sdk.example.QilinHostExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Plays the Android host for the README's start commands (not part of `mvn test`): builds the
 * activity, grants what the system would, runs the main looper, prints what the app shows and
 * saves a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoHost extends SdkTestBase {

    @Test
    public void start() throws Exception {
        startDemo();
        System.out.println("[demo] status: " + status());
        save(activity.getWindow().getDecorView(), "target/demo-main.png");
    }

    @Test
    public void qilin() throws Exception {
        grantPermissions();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        QilinHostExample host = new QilinHostExample(game);
        host.start();
        waitFor("init", () -> !server.requests("dev_init").isEmpty());
        host.login();
        Dialog login = latestDialog();
        // The register click waits for the suggested account, as in ChannelTest.
        waitFor("suggested account", () -> !text(login, "ftgame_login_reg_accountCod").isEmpty());
        click(login, "ftgame_login_reg_registerBtn");
        waitFor("login", () -> host.lastMessage != null);
        for (int event : new int[]{1, 2, 3}) {
            host.reportRole(event);
        }
        host.pay();
        waitFor("pay page", () -> latestDialog() instanceof PayDialog);
        ((PayDialog) latestDialog()).new PayJsBridge(game).payClose();
        waitFor("pay result", () -> host.lastMessage.startsWith("pay"));
        host.logout();
        host.exit();
        step();
        // latestDialog here is the dialog that host.exit() showed; only its class name is printed.
        System.out.println("[demo] exit dialog shown: " + latestDialog().getClass().getSimpleName()
                + " (退出游戏 would end the process; the host keeps playing)");
        save(latestDialog().getWindow().getDecorView(), "target/qilin-exit.png");
    }

    private void save(View view, String path) throws Exception {
        // A view that was never laid out has zero width or height, and createBitmap rejects zero,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[demo] screen saved to " + path);
    }
}
