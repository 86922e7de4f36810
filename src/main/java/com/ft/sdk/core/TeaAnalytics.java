/*
 * Wraps the TeaAgent analytics library behind a lazily created singleton. init starts the agent
 * only when the configured app id is non-zero and a flag read from a META-INF entry equals the
 * expected string, and records success in initialized. The lifecycle and tracking methods all
 * return early until then. Calling them before init, or after an init that was rejected, does
 * nothing.
 */
package com.ft.sdk.core;

import android.content.Context;
import android.util.Log;

import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.ChannelReader;
import com.ft.sdk.msdk.utils.CipherHelper;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

/**
 * desc 头条归因
 */

public class TeaAnalytics {
    public static TeaAnalytics instance;
    /**
     * Set only by a successful init and never reset. Every other instance method checks it first.
     */
    private boolean initialized = false;
    public static byte[] LOCK = new byte[0];

    public static TeaAnalytics getInstance(){
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TeaAnalytics();
                }
            }
        }
        return instance;
    }

    //初始化
    public void init(Context context){

        int appid = SDKConstant.TT_APPID;
        String channel = ChannelReader.getChannel(context);
        String appName = SDKConstant.TT_APPNAME;
        // The flag is only logged here. The condition below reads it a second time.
        Log.w("toutiao","flag = " + CipherHelper.readMetaInfFlag(context,"META-INF/9IENP2B76U-","JRTT"));
        // Both checks must pass. An app id of 0, or any other flag value, leaves initialized
        // false, and nothing is sent to TeaAgent.
        if (appid != 0 && "JRTT".equals(CipherHelper.readMetaInfFlag(context,"META-INF/9IENP2B76U-","JRTT"))) {

            initialized = true;

            TeaAgent.init(TeaConfigBuilder.create(context)
                    .setAppName(appName).setChannel(channel).setAid(appid).createTeaConfig());
            Log.w("toutiao","头条初始化：appid == " + appid + "，appname == " +appName
                    + "，channel == " + channel);

            // Init also reports a resume to the agent right away, so no separate onResume call is
            // needed for the first foreground period.
            TeaAgent.onResume(context);
            Log.w("toutiao","头条onResume");
        }
    }

    public void onResume(Context context){
        if (!initialized){
            return;
        }
        TeaAgent.onResume(context);
        Log.w("toutiao","头条onResume");
    }

    public void onPause(Context context){
        if (!initialized){
            return;
        }
        TeaAgent.onPause(context);
        Log.w("toutiao","头条onPause");
    }

    public void trackRegister(String type, boolean isSuccess){
        if (!initialized){
            return;
        }
        // The type string and success flag go to EventUtils unchanged. The log message is the same
        // whether isSuccess is true or false.
        EventUtils.setRegister(type, isSuccess);
        Log.w("toutiao","头条注册成功");
    }

    public void trackPurchase(String contentType, String contentName,
                              String contentId, int contentNumber, String paymentChannel,
                              String currency, boolean isSuccess, int currencyAmount) {
        if (!initialized){
            return;
        }
        // Arguments pass through in the same order. currencyAmount is an int, so the caller must
        // convert any fractional amount before calling.
        EventUtils.setPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount);
        Log.w("toutiao","头条充值成功 money：" + currencyAmount);
    }


}
