/*
 * Resolves resources by name at runtime and inflates layouts from an Activity's inflater. Name
 * lookups use either a given package or the context's own package, and they return 0 when nothing
 * matches. The overloads that take a Context cast it to Activity, so callers must pass an
 * Activity.
 */
package com.ft.sdk.msdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * 描述：布局的工具类 目前包括 自定义xml生成view 获取String ，当前屏幕是竖屏还是横屏等属性
 */
public class LayoutUtil {

  /**
   * 获取资源id
   *
   * @param resName 资源名字
   * @param defType 资源类型
   * @param pkgName 包名
   * @param context 上下文
   * @return 资源id，找不到时为 0
   */
  public static int getIdByName(String resName, String defType, String pkgName, Context context) {
    int id = 0;
    try {
      // getIdentifier returns 0 for an unknown name instead of throwing, so the catch only covers
      // other failures. Both cases return 0.
      id = context.getResources().getIdentifier(resName, defType, pkgName);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.i(" TYPE:" + defType + ",RES:" + resName + " NOT FOUND!");
    }
    return id;
  }

  /**
   * 获取资源id
   *
   * @param resName 资源名字
   * @param defType 资源类型
   * @param context 上下文
   * @return 资源id，找不到时为 0
   */
  public static int getIdByName(String resName, String defType, Context context) {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(resName, defType, context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.w(" TYPE:" + defType + ",RES:" + resName + " NOT FOUND!");
    }
    return id;
  }

  /**
   * 获取某个字符串
   *
   * @param resName 资源名字
   * @param context 上下文
   */
  public static String getStringByName(String resName, Context context) {
    // A missing name gives id 0, for which getString throws Resources.NotFoundException, so the
    // name must exist.
    return context.getString(getIdByName(resName, "string", context));
  }

  /**
   * xml生成view对象
   */
  public static View inflate(Activity context, int layoutId) {
    // With a null root, the view is not attached, and the layout_ attributes of the XML root take
    // effect only once it is added to a parent.
    return context.getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * xml生成view对象
   */
  public static View inflate(Activity context, String layoutResName) {
    int layoutId = getIdByName(layoutResName, "layout", context);
    return context.getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * xml生成view对象
   */
  public static View inflate(Context context, int layoutId) {
    // Throws ClassCastException when the context is not an Activity, for example the application
    // context.
    return ((Activity) context).getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * xml生成view对象
   */
  public static View inflate(Context context, String layoutResName) {
    int layoutId = getIdByName(layoutResName, "layout", context);
    return ((Activity) context).getLayoutInflater().inflate(layoutId, null);
  }

  /**
   * 当前屏幕是否竖屏
   *
   * @return true:竖屏 false:横屏
   */
  public static boolean isScreenOriatationPortrait(Context context) {
    // Any orientation other than portrait, including square or undefined, returns false.
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

}
