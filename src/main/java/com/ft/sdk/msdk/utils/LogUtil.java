/*
 * Wraps android.util.Log under one fixed tag. The level methods print only while isShowLog is
 * true, while noDebug and eventLog always print.
 */
package com.ft.sdk.msdk.utils;

import android.util.Log;

/**
 * 打印日志工具类
 */
public class LogUtil {
  //默认为 false
  public static boolean isShowLog = false;
  private static String FT_TAG = "examplesdk";

  public static void e(String msg) {
    if (isShowLog) {
      Log.e(FT_TAG, msg);
    }
  }

  public static void i(String msg) {
    if (isShowLog) {
      Log.i(FT_TAG, msg);
    }
  }

  public static void d(String msg) {
    if (isShowLog) {
      Log.d(FT_TAG, msg);
    }
  }

  public static void w(String msg) {
    if (isShowLog) {
      Log.w(FT_TAG, msg);
    }
  }

  /**
   * Ignores isShowLog. eventLog logs under its own "eventLog" tag instead of FT_TAG.
   */
  public static void noDebug(String key) {
    Log.w(FT_TAG, key);
  }

  public static void eventLog(String key) {
    Log.w("eventLog", key);
  }

}
