/*
 * Finds the distribution channel by scanning the installed APK's zip entries for a name that
 * contains a marker prefix, and takes the rest of that name as the channel. If no such entry
 * exists, it falls back to the MDID from SDKDataConfig. The result is cached in a static field for
 * the life of the process.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;

import com.ft.sdk.msdk.model.init.SDKDataConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 描述：渠道信息的获取
 */
public class ChannelReader {

  public static String channelName;
  private static final String PREFIX = "META-INF/13K12L2GO6-";

  public static String getChannel(Context context) {
    return findChannel(context, PREFIX);
  }

  /**
   * 从 apk 中以 prefix 开头的条目名读取渠道名，读不到时使用 SDKDataConfig 中的 MDID
   *
   * @param prefix 条目名前缀
   * @return 渠道名
   */
  public static String findChannel(Context context, String prefix) {
    // The first result, including the fallback, is returned for every later call, whatever prefix
    // is passed.
    if (channelName != null) {
      return channelName;
    }
    String sourceDir = context.getApplicationInfo().sourceDir;
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(sourceDir);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        String entry = entries.nextElement().getName();
        // contains matches anywhere in the path, and replace removes every occurrence of the
        // prefix. An entry named PREFIX followed by "abc" gives "abc".
        if (entry.contains(prefix)) {
          channelName = entry.replace(prefix, "");
          break;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (zipFile != null) {
        try {
          zipFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // This covers both no matching entry and an APK that could not be opened, as well as a name
    // made only of the prefix.
    if (channelName == null || channelName.length() <= 0) {
      channelName = SDKDataConfig.getMDID(context);
    }
    return channelName;
  }
}
