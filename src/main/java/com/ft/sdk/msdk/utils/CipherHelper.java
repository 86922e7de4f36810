/*
 * Instance methods wrap Rc4Codec with either a given key or the app key from SDKDataConfig, so the
 * one-argument encrypt and decrypt work only after the app key has been stored. Static helpers
 * cover MD5 hashing, version comparison, APK install, orientation, asset properties, scanning the
 * installed APK for a named entry, and saving a bitmap. Nothing is cached, so each call reads its
 * inputs again.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.app.LocalDeviceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Encryption with the app key (Rc4Codec), hashes, and small file and device helpers.
 */
public class CipherHelper {
    private Context context;

    public CipherHelper(Context context) {
        this.context = context;
    }

    /**
     * Decrypts server data with the app key.
     */
    public String decrypt(String cipher) {
        // The key is read on every call, so a changed app key takes effect immediately.
        return Rc4Codec.decrypt(cipher, getSignKey(context));
    }

    public String encrypt(String text) {
        return Rc4Codec.encrypt(text, getSignKey(context));
    }

    public String decrypt(String cipher, String key) {
        return Rc4Codec.decrypt(cipher, key);
    }

    public String encrypt(String text, String key) {
        return Rc4Codec.encrypt(text, key);
    }

    public String getDeviceId() {
        return new LocalDeviceStore(context).getLocalDeviceId();
    }

    /**
     * The app key given to init, kept by SDKDataConfig in ZipString form.
     */
    public static String getSignKey(Context context) {
        // Reads the stored ZipString form and converts it back before it is used as a key.
        return ZipString.zipString2Json(SDKDataConfig.getAppKey(context));
    }

    /**
     * @return lowercase hex MD5 of the text
     */
    public static String hash(String text) {
        try {
            // UTF-8 bytes keep the digest stable for non-ASCII text. The empty string gives
            // d41d8cd98f00b204e9800998ecf8427e.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps the signed byte to 0-255, so %02x always prints two digits; byte -1
                // prints ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Failure returns an empty string instead of throwing.
            return "";
        }
    }

    /**
     * Compares dotted version numbers.
     *
     * @return 1 when v1 is newer, -1 when older, 0 when equal
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Missing parts count as 0, so 1.2 equals 1.2.0. Parts compare as numbers, so 1.10 against
        // 1.9 compares 10 with 9 and returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // Non-numeric parts count as 0, so 1.a equals 1.0.
            return 0;
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when starting an activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @return the asset file as properties, or null when it is missing
     */
    public static Properties loadProperties(Context context, String name) {
        try {
            // A missing asset throws IOException, which becomes null for callers such as
            // GetGameConfig.
            InputStream in = context.getAssets().open(name);
            Properties props = new Properties();
            props.load(in);
            in.close();
            return props;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return flag when the APK holds the entry prefix + flag, else ""
     */
    public static String readMetaInfFlag(Context context, String prefix, String flag) {
        ZipFile zipFile = null;
        try {
            // sourceDir is the installed APK path. The loop compares every entry name exactly; for
            // example, prefix META-INF/ with flag abc matches only META-INF/abc.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().getName().equals(prefix + flag)) {
                    return flag;
                }
            }
        } catch (IOException e) {
            LogUtil.w("readMetaInfFlag " + e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Saves the picture as a PNG under the external pictures folder.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap does nothing, and no file or folder is created.
        if (bitmap == null) {
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ftgame");
        // The result of mkdirs is ignored, so an existing folder is fine.
        dir.mkdirs();
        // A millisecond timestamp in the name keeps each save in a separate file.
        File file = new File(dir, "ftgame_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The media scanner broadcast lets gallery apps pick up the new image.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            LogUtil.w("saveBitmap " + e);
        }
    }
}
