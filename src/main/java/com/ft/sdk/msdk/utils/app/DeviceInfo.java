/*
 * Collects device identifiers and display facts from Android system services. getImei reads the
 * phone's device ID when READ_PHONE_STATE is granted, falls back to random digits, and keeps the
 * last value in a static field. getMacAddress tries the Wi-Fi service first and then the wlan0
 * network interface, treating the fixed placeholder address as no answer. The remaining methods
 * read Build fields and the default display size.
 */
package com.ft.sdk.msdk.utils.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ft.sdk.msdk.module.easypermissions.PermissionChecker;
import com.ft.sdk.msdk.utils.LogUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Random;

public class DeviceInfo {

    /**
     * Holds the last value getImei produced in this process. It stays "" until a call runs with
     * the permission granted.
     */
    private static String cachedImei = "";

    /**
     * 获取imei
     *
     * @param context 上下文
     * @return imei
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without the permission nothing is read, and the previous cachedImei, possibly "", is
        // returned.
        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 起普通应用无权读取设备号
                cachedImei = randomDigits(context, 12);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6 the per-slot getDeviceId(int) is used, trying slot 0 and then
                // slot 1.
                if (!TextUtils.isEmpty(tm.getDeviceId(0))) {
                    cachedImei = tm.getDeviceId(0);
                } else if (!TextUtils.isEmpty(tm.getDeviceId(1))) {
                    cachedImei = tm.getDeviceId(1);
                } else {
                    cachedImei = randomDigits(context, 12);
                }
            } else {
                if (tm.getDeviceId() != null) {
                    cachedImei = tm.getDeviceId();
                } else {
                    cachedImei = randomDigits(context, 12);
                }
            }
        }

        LogUtil.w("devInfoImei=" + cachedImei);
        return cachedImei;
    }

    /**
     * 获取mac地址
     *
     * @param context 上下文
     * @return mac地址
     */
    public static String getMacAddress(Context context) {
        //wifi
        String mac = getWifiMac(context);
        // Both lookups return this placeholder on failure, so only a different value counts as a
        // real address.
        if (!"02:00:00:00:00:00".equals(mac)) {
            return mac;
        }
        //interface
        mac = getInterfaceMac();
        if (!"02:00:00:00:00:00".equals(mac)) {
            return mac;
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取 wifi mac 地址
     *
     * @return mac 地址
     */
    @SuppressLint("HardwareIds")
    private static String getWifiMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // This may itself be the placeholder, which sends getMacAddress on to
                    // getInterfaceMac.
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";

    }

    /**
     * 获取接口 mac 地址
     *
     * @return mac 地址
     */
    private static String getInterfaceMac() {
        String macAddress = "02:00:00:00:00:00";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, and the loop stops at the first one with
                // a non-empty hardware address.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02x prints a byte as two lowercase hex digits even when it is
                            // negative. Six bytes give six "xx:" groups, and dropping the last
                            // colon leaves 17 characters.
                            builder.append(String.format("%02x:", b));
                        }
                        macAddress = builder.deleteCharAt(builder.length() - 1).toString();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * 生成指定位数的随机数字串
     *
     * @param context
     * @param length  位数
     * @return 随机数字串
     */
    private static String randomDigits(Context context, int length) {
        // Seeded with the current time in milliseconds; for length 12 this appends twelve digits 0
        // to 9 as text.
        Random rand = new Random(System.currentTimeMillis());
        String id = "";
        for (int i = 0; i < length; i++) {
            id = id + rand.nextInt(10);
        }
        return id;
    }


    /**
     * 获取设备制造商名称
     *
     * @return 手机制造商名称
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备制造商名称，如果手机制造商名称为空取空字符
     *
     * @return 手机制造商名称
     */
    public static String getManufacturerOrEmpty() {
        // getManufacturer returns Build.MANUFACTURER as it is, while this variant maps null to "".
        if (Build.MANUFACTURER == null) {
            return "";
        }
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号名称
     *
     * @return 手机型号名称
     */
    public static String getModel() {
        if (Build.MODEL == null) {
            return "";
        }
        return Build.MODEL;
    }

    /**
     * 获取屏幕尺寸
     *
     * @return 屏幕尺寸
     */
    public static Point getScreenSize(Context context) {
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Reports the default display's width and height as given by Display.
        screenSize.x = display.getWidth();
        screenSize.y = display.getHeight();
        return screenSize;
    }


}
