/*
 * Keeps the device's MAC, IMEI and generated device ID in encrypted files on external storage, so
 * the same values come back across calls. Each getLocal method reads its file through
 * readLocalValue and, when the result is empty, obtains a new value and stores it with
 * writeLocalValue. Files live at <storage root>/<dirName>/<manufacturer or "Device">, getFile
 * creates them on first access, and CipherHelper encrypts and decrypts their text with fileKey.
 * Reads and writes do nothing without WRITE_EXTERNAL_STORAGE or when storage is not mounted.
 */
package com.ft.sdk.msdk.utils.app;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.module.easypermissions.PermissionChecker;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 存储本地设备信息
 */
public class LocalDeviceStore {
    private Context context;
    /**
     * Each directory name holds one stored value, and getFileName names the file inside it.
     */
    private final String deviceIdDir = ".opee";//原始deviceId
    private final String macDir = ".fmawte";//原始mac
    private final String imeiDir = ".imvtw";//原始imei
    /**
     * Must stay unchanged, or files written earlier will not decrypt.
     */
    private final String fileKey = "gZiBgReFNN";//存储文件时加密key
    /**
     * Changing this salt changes every newly generated device ID.
     */
    private final String deviceSalt = "wLbbq3oxsr";//生成deviceId时加的盐
    public LocalDeviceStore(Context context){
        this.context = context;
    }

    /**
     * 获取本地mac，本地没有时重新获取并保存
     * @return mac
     */
    public String getLocalMac() {
        String localMac = readLocalValue(macDir);
        String mac;
        // TextUtils.isEmpty covers both "" (no permission) and null (unmounted storage or an empty
        // file), so either case triggers a fresh lookup.
        if (!TextUtils.isEmpty(localMac)) {
            mac = localMac;
        } else {
            mac = DeviceInfo.getMacAddress(context);
            // The value is saved only when the permission is granted; otherwise the next call
            // looks it up again.
            writeLocalValue(mac, macDir);
        }
        LogUtil.noDebug("local:"+localMac + ", getMac === " + mac);
        return mac;
    }

    /**
     * 获取本地imei，本地没有时重新获取并保存
     * @return imei
     */
    public String getLocalImei() {
        String localImei = readLocalValue(imeiDir);
        String imei;
        if (!TextUtils.isEmpty(localImei)) {
            imei = localImei;
        } else {
            imei = DeviceInfo.getImei(context);
            writeLocalValue(imei, imeiDir);
        }
        LogUtil.noDebug("local:"+localImei + ", getImei === " + imei);
        return imei;
    }

    /**
     * 获取本地deviceId，本地没有时重新生成并保存
     * @return deviceId
     */
    public String getLocalDeviceId() {
        String localDeviceId = readLocalValue(deviceIdDir);
        String deviceId;
        if (!TextUtils.isEmpty(localDeviceId)) {
            deviceId = localDeviceId;
        } else {
            // Without the permission nothing is stored, so every call generates the ID again from
            // what SDKDataConfig returns at that moment.
            deviceId = generateDeviceId();
            writeLocalValue(deviceId, deviceIdDir);
        }
        LogUtil.w("local:"+localDeviceId + ", getDeviceID === " + deviceId);
        return deviceId;
    }

    /**
     * 读取 SDCard 内保存的值
     *
     * @param dirName
     * @return 没有权限时为空字符串
     */
    public String readLocalValue(String dirName) {
        String result = "";
        //判断是否访问外部存储的读写权限
        if (PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            // readFile can return null here, so callers must handle both "" and null.
            result = readFile(getFileName(), dirName);
        } else {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
        return result;
    }

    public void writeLocalValue(String data, String dirName) {
        if (PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            writeFile(getFileName(), data, dirName);
        } else {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
    }

    private String getFileName() {
        // All three values use this same file name, and only the directory separates them.
        String fileName = "Device";
        String manufacturer = DeviceInfo.getManufacturer();
        if (!TextUtils.isEmpty(manufacturer)) {
            fileName = manufacturer;
        }
        return fileName;
    }

    /**
     * 读本地文字
     */
    public String readFile(String filePath, String dirName) {
        // SD卡如果未挂载, 不读取在直接返回null
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取文件
            File file = getFile(filePath, dirName);
            StringBuilder sb = new StringBuilder();
            // 进行io流读操作
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                // Lines are joined without separators, so the stored cipher text comes back as a
                // single string.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {

                    }
                }
            }
            String content = sb.toString();
            // getFile creates a missing file, so a value never written reads as empty content and
            // returns null.
            if (content.equals("")) {
                return null;
            } else {
                return new CipherHelper(context).decrypt(content, fileKey);
            }
        }
        // 其他条件, 直接返回null
        return null;
    }

    /**
     * 写本地文字
     */
    public void writeFile(String filePath, String data, String dirName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // 创建文件
                File file = getFile(filePath, dirName);
                // false opens the file for overwriting, so each write replaces the previous value.
                FileWriter fw = new FileWriter(file.getAbsolutePath(), false);
                String encryptStr = new CipherHelper(context).encrypt(data, fileKey);
                fw.write(encryptStr);
                fw.close();// 关闭
            } catch (IOException e) {
                e.printStackTrace();// 捕获异常进行提示
            }
        }
    }

    /**
     * 创建文件
     * @return 文件，失败时为空路径的文件
     */
    private File getFile(String filePath, String dirName) {
        File file;
        String p = "";
        try {
            if (!TextUtils.isEmpty(filePath)) {
                String fp = getDirPath(dirName);
                p = fp + filePath;
                file = new File(p);

                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                // An empty filePath or a creation failure gives a File with an empty path. Reading
                // that file fails inside readFile and ends as null.
                return new File("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = new File("");
        }
        return file;
    }

    /**
     * 获取外部存储路径
     * @return 路径
     */
    private String getSdCardRoot() {
        File sdDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator);

        try {
            if (!sdDir.exists() || sdDir.isDirectory()) {
                sdDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdDir.getAbsolutePath();
    }

    /**
     * 创建文件夹
     * @return 路径
     */
    private String getDirPath(String dirName) {
        // getSdCardRoot also calls mkdirs on the storage root before the directory is checked
        // here.
        File fp = new File(getSdCardRoot() + File.separator + dirName);
        if (!fp.exists()) {//判断文件夹是否存在,如果不存在就创建文件夹
            fp.mkdir();//创建文件夹
        }

        // The path ends with a separator, so getFile can append the file name directly.
        return getSdCardRoot() + File.separator + dirName + File.separator;
    }

    /**
     * 由imei、mac和盐生成deviceId
     * @return deviceId
     */
    public String generateDeviceId() {
        // The IMEI and MAC are read from SDKDataConfig, and their concatenation with deviceSalt is
        // passed to CipherHelper.hash.
        String deviceId = SDKDataConfig.getDeviceIMEI(context) + SDKDataConfig.getDeviceMac(context) + deviceSalt;
        return CipherHelper.hash(deviceId);
    }

}
