/*
 * Installs a NeverCrash handler that turns an uncaught exception into a text report and posts it
 * through ServiceDingDingApi. The report holds the device model, OS release, channel name, app
 * label, time and stack trace. Once the post finishes, whether it succeeds or fails, the process
 * exits. getInstance lazily creates the single instance, and the Context given to init is held by
 * the handler for every later report.
 */
package com.vellalor.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vellalor.sdk.bean.LogResponse;
import com.vellalor.sdk.service.net.req.LogContent;
import com.vellalor.sdk.service.net.req.ReqErrorLog;
import com.vellalor.sdk.service.net.serviceapi.dingding.DingDingObserver;
import com.vellalor.sdk.service.net.serviceapi.dingding.ServiceDingDingApi;
import com.vellalor.sdk.util.DateUtil;
import com.ql.sdk.utils.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogUpload {

    private LogUpload() {

    }

    private static LogUpload mInstance;

    /**
     * Double-checked creation means only the first call takes the class lock, and later calls
     * return the existing instance.
     */
    public static LogUpload getInstance() {
        if (mInstance == null) {
            synchronized (LogUpload.class) {
                if (mInstance == null) {
                    mInstance = new LogUpload();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resolves the application label through its resource id. Any exception during the lookup,
     * such as a missing resource, is printed and null is returned.
     */
    private String getAppName(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void uploadLog(Context context,String error) {
        // Stays "qing" when the properties file cannot be opened or has no channel key.
        String channel = "qing";
        try {
            Properties properties = new Properties();
            // try-with-resources closes the asset stream even if load throws.
            try (InputStream inputStream = context.getAssets().open("qilinsdk_config.properties")) {
                properties.load(inputStream);
            }
            channel = properties.getProperty("channel","qing");
        } catch (IOException e) {
            e.printStackTrace();
            MLog.msg(3,"NOT FOUND Plugin setting");
        }
        long time = System.currentTimeMillis();


        // getAppName may return null, which then appears as the text "null" in the report.
        String log = "手机型号:"+ Build.MODEL
                +"\n系统版本:"+ Build.VERSION.RELEASE
                +"\n渠道名:"+channel
                +"\n游戏名:"+getAppName(context)
                +"\n时间:"+ DateUtil.getDateToString(time)
                +"\n错误日志:"
                +error;


        ReqErrorLog errorLog = new ReqErrorLog();
        LogContent content = new LogContent();
        content.content = log;
        errorLog.text = content;

        uploadLog(errorLog,"YOUR_DINGTALK_ACCESS_TOKEN");

    }

    private void uploadLog(ReqErrorLog errorLog,String token){
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // Both outcomes call System.exit(0), so the process lives until the upload attempt
        // completes.
        ServiceDingDingApi.getInstance()
                .log(token,errorLog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DingDingObserver<LogResponse>() {
                    @Override
                    public void onFail(String msg) {
                        System.exit(0);
                    }

                    @Override
                    public void onSuccess(LogResponse response) {
                        System.exit(0);
                    }
                });

    }

    public void init(final Context context){
        NeverCrash.init(new NeverCrash.CrashHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs to logcat first, so the crash is visible even if the upload never
                // completes.
                Log.e("奔溃日志",t.toString()+"  Throwable: "+e.toString());

                // Starts with the exception's own text, then adds each stack frame on a new line.
                // Frames of any cause exception are not included.
                StringBuilder builder = new StringBuilder(e.toString());
                for(int i=0;i<e.getStackTrace().length;i++){
                    builder.append("\n").append(e.getStackTrace()[i]);
                }

                uploadLog(context,String.valueOf(builder));
            }
        });
    }

}
