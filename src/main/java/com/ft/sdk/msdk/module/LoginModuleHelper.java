/*
 * Static UI helpers. showUpdateDialog downloads the APK on a worker thread, and only after a
 * complete download posts a PermissionDialog to the main looper, whose buttons go to
 * UpdateDialogListener. showActiveNotice builds a themed Dialog from resources looked up by name
 * through LayoutUtil and loads the URL in its WebView. showUserInfo reuses that dialog.
 */
package com.ft.sdk.msdk.module;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ft.sdk.msdk.module.views.PermissionDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.UpdateDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The update dialog, the notice page and the user-info page shown after init or login.
 */
public class LoginModuleHelper {

    /**
     * Downloads the new APK, then asks to install it. A forced update cannot be dismissed.
     */
    public static void showUpdateDialog(final Context context, final boolean force, final String tips,
                                        final String url, final String version) {
        // The version is part of the file name, so version 1.2.0 goes to update_1.2.0.apk in the
        // app's external files folder. Downloading the same version again overwrites it.
        final File file = new File(context.getExternalFilesDir(null), "update_" + version + ".apk");
        // Network reads are not allowed on the Android main thread, so the download runs on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 only at the end of the stream. Writing just n bytes keeps a
                    // short read from copying stale buffer contents.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    LogUtil.w("update download " + e);
                    // Logs and stops here, so the dialog appears only for a fully written file.
                    return;
                }
                // Dialogs must be created on the UI thread, hence the post to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int style = LayoutUtil.getIdByName("ftgame_Mdialog", "style", context);
                        PermissionDialog dialog = new PermissionDialog(context, style, "发现新版本 " + version + "\n" + tips);
                        dialog.setConfirmText("立即安装");
                        dialog.setCancelText("取消");
                        // For a forced update, cancelable is false, so the back key cannot close
                        // the dialog.
                        dialog.setCancelable(!force);
                        // UpdateDialogListener receives the file, the force flag and the dialog,
                        // so its buttons can act on all three.
                        dialog.setListener(new UpdateDialogListener(context, file, force, dialog));
                        dialog.show();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the notice page; a forced notice ignores the back key.
     */
    public static void showActiveNotice(Context context, String url, boolean force) {
        final Dialog dialog = new Dialog(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
        dialog.setContentView(LayoutUtil.getIdByName("ftgame_notice_dialog", "layout", context));
        // When force is false, the back key dismisses the dialog. The close image below dismisses
        // it in both cases.
        dialog.setCancelable(!force);
        WebView webView = dialog.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice", "id", context));
        // JavaScript is turned on so notice pages that rely on scripts render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        dialog.findViewById(LayoutUtil.getIdByName("ftgame_img_notice_close", "id", context))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Shows the user-info page after login.
     */
    public static void showUserInfo(Context context, String url, boolean force) {
        // Uses the same dialog, layout and force rule as the notice; only the URL differs.
        showActiveNotice(context, url, force);
    }
}
