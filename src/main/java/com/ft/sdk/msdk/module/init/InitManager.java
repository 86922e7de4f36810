/*
 * Runs SDK start-up. init clears the saved login token, stores the compressed app key and sends
 * the init request, whose reply AppKeyCallback hands to InitResponseHandler. loadGameConfig fills
 * in a missing device MAC and IMEI, builds a GetGameConfig and then checks the SDK version from
 * assets. buildInitParams reads launch parameters from another assets file. One instance comes
 * from getInstance, and debugMode, set by checkSdkVersion, is static and shared.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.LocalDeviceStore;

import java.util.Properties;

public class InitManager {

    public static String debugMode;
    public static boolean enabled = true;
    /**
     * volatile lets the double-checked locking on LOCK in getInstance publish a fully built
     * instance.
     */
    private static volatile InitManager instance;
    public static byte[] LOCK = new byte[0];
    private GetGameConfig gameConfig = null;
    private int initState = 1;
    private String sdkVersion;


    public static InitManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InitManager();
                }
            }
        }

        return instance;
    }

    private AccountApi accountApi;

    public void init(Context context, String appkey, FTResultListener listener) {
        //清除之前保存的token
        LoginDataConfig.setLoginToken(context, "");
        accountApi = new AccountApi(context);//用于调用初始化接口
        // On a null or empty key only a toast is shown. No request is sent and the listener is
        // never called, yet the login token has already been cleared.
        if (appkey != null && !appkey.equals("")) {
            SDKDataConfig.putAppKey(context, ZipString.json2ZipString(appkey));
            accountApi.requestInit(new AppKeyCallback(this, context, listener));
        } else {
            Toast.makeText(context, "appkey为空", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * 加载游戏配置
     */

    public GetGameConfig loadGameConfig(Context context, FTResultListener listener) {
        String deviceMac = SDKDataConfig.getDeviceMac(context);
        String deviceIMEI = SDKDataConfig.getDeviceIMEI(context);
        // The MAC and IMEI are looked up only when nothing is stored yet, so a value saved by an
        // earlier run is kept.
        if (TextUtils.isEmpty(deviceMac)) {
            SDKDataConfig.putDeviceMac(context, new LocalDeviceStore(context).getLocalMac());
        }
        if (TextUtils.isEmpty(deviceIMEI)) {
            SDKDataConfig.putDeviceIMEI(context, new LocalDeviceStore(context).getLocalImei());
        }
        LogUtil.noDebug("mac=" + SDKDataConfig.getDeviceMac(context) + ", imei=" + SDKDataConfig.getDeviceIMEI(context));
        // Each call replaces the held gameConfig. A version mismatch only shows a toast, so the
        // config is returned either way.
        gameConfig = new GetGameConfig(context, listener);
        checkSdkVersion(context);
        return gameConfig;
    }


    /**
     * 从assets的FTmulti_info读取启动参数，读取不到时构造默认参数
     */
    public InitParams buildInitParams(Context context, InitParams params, String appkey) {
        Properties props = CipherHelper.loadProperties(context, "FTmulti_info");

        InitParams config = InitParams.inflateBean(context, props);
        // When the properties cannot be turned into InitParams, defaults are used: usesdk 100,
        // with splash and platform exit turned on.
        if (config == null) {
            config = new InitParams();
            config.setUsesdk(100);
            config.setIsSplashShow(1); //1=有闪屏
            config.setUsePlatformExit(1); // 1=有平台退出
        }
        // With usesdk 100, which includes the default case, the appkey argument and the stored app
        // ID are written into the config.
        if (config.getUsesdk() == 100) {
            config.setAppkey(appkey);
            config.setAppid(SDKDataConfig.getAppID(context));
        }
        // Debug 1 turns LogUtil output on globally, and any other value turns it off.
        if (config.getDebug() == 1) {
            //是否打印输出日志
            LogUtil.isShowLog = true;
        } else {
            //是否打印输出日志
            LogUtil.isShowLog = false;
        }

        return config;
    }

    public void checkSdkVersion(Context context) {
        Properties props = CipherHelper.loadProperties(context, "FTgame_info");
        if (props != null) {
            // Missing sdkverion or debug keys default to "1" and "0". The version must equal
            // "2.0.1" exactly, so the default "1", or a value such as "2.0.0", shows the toast.
            sdkVersion = props.getProperty("sdkverion") == null ? "1" : props.getProperty("sdkverion");
            debugMode = props.getProperty("debug") == null ? "0" : props.getProperty("debug");
            if (!TextUtils.isEmpty("2.0.1") && sdkVersion != null) {
                if (!"2.0.1".equals(sdkVersion)) {
                    Toast.makeText(context, "sdkverion不正确，请检查FTmulti_info文件", Toast.LENGTH_LONG).show();
                    return;
                }
            }

        } else {
            Toast.makeText(context, "assets缺少FTmulti_info文件", Toast.LENGTH_LONG).show();
        }

    }

}
