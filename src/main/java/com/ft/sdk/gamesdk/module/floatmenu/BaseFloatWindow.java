/*
 * Base state and helpers for a draggable floating icon placed on an Activity's window through
 * WindowManager. initScreenSize must run before initLayoutParams, because the default saved y
 * reads screenHeight, and context must be an Activity for the casts. This class reads but never
 * writes the touch fields; updateViewPosition turns them into window coordinates and saves the
 * spot in the Activity's private preferences under x and y.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;

import java.lang.reflect.Field;

public class BaseFloatWindow {
    public ImageView view;
    protected SharedPreferences prefs;
    public static WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;
    public int screenWidth = 0;
    protected int screenHeight = 0;
    protected float posX;
    protected float posY;
    protected float rawTouchX;
    protected float rawTouchY;
    protected float touchX;
    protected float touchY;
    protected int statusBarHeight;
    public Context context;

    public interface FloatCallback {
        void call();
    }

    protected void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // The decor view's window token attaches the icon to this Activity's window, and LEFT|TOP
        // gravity makes x and y offsets from the top-left corner.
        layoutParams.token = ((Activity) context).getWindow().getDecorView().getWindowToken();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        prefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
        posX = prefs.getFloat("x", 0f);
        // The defaults are x 0 and y at half the screen height, e.g. a screen 2340 px high gives y
        // 1170; if screenHeight is still 0, y defaults to 0.
        posY = prefs.getFloat("y", screenHeight / 2);
        layoutParams.x = (int) posX;
        layoutParams.y = (int) posY;
    }

    protected void initFloatView() {
        view = new ImageView(context);
        if ("1".equals(GameConfig.floatIconFlag)) {
            view.setImageResource(LayoutUtil.getIdByName("ftgame_float_button_icon", "drawable", context));
        } else {
            view.setImageResource(LayoutUtil.getIdByName("ftgame_float_button", "drawable", context));
        }
    }

    protected void updateViewPosition() {
        if (windowManager == null || view == null) {
            return;
        }
        if (layoutParams == null) {
            return;
        }
        // Subtracting the touch offsets keeps the grab point under the finger: posX 500 with
        // touchX 20 puts the window's left edge at x 480.
        layoutParams.x = (int) (posX - touchX);
        layoutParams.y = (int) (posY - touchY);
        windowManager.updateViewLayout(view, layoutParams);

        SharedPreferences.Editor editor = prefs.edit();
        // Only a right-half x is saved, so the icon reopens at the left edge otherwise: with width
        // 1080 the midpoint is 540, posX 400 saves 0 and posX 700 saves 700.
        editor.putFloat("x", isOnRightEdge() ? (int) posX : 0);
        editor.putFloat("y", (int) posY);
        editor.commit();
    }

    public boolean isOnRightEdge() {
        return posX > screenWidth / 2;
    }

    protected void initScreenSize() {
        screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
        screenHeight = getWindowManager(context).getDefaultDisplay().getHeight();
    }

    /**
     * The first context's WindowManager is cached in a static shared by all instances, separate
     * from FloatView's own cache.
     */
    protected static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    protected int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension by reflection and caches it;
        // on any failure the value stays 0, so the lookup is tried again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object obj = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = field.getInt(obj);
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    protected boolean isClick(View view) {
        // A touch counts as a click when the raw point and posX/posY differ by less than 12 px on
        // both axes, e.g. 300 against 310 is a click but 300 against 315 is not.
        return Math.abs(Math.abs(rawTouchX) - Math.abs(posX)) < 12
                && Math.abs(Math.abs(rawTouchY) - Math.abs(posY)) < 12;
    }
}
