/*
 * A second floating-button window with its own singleton, lock and state, built like FloatWindow
 * but with messages handled by AnimHandler. show() attaches the button through the static
 * WindowManager from BaseFloatWindow unless the config flag disables it, the panel is showing or
 * the button is already shown; hide() detaches it. The touch listener moves the window during a
 * drag and snaps it to the nearer side on release, posting codes 1 and 0 to the handler. A tap
 * goes through performClick to LoginFloatClickListener. The two singletons share the static
 * windowManager but track shown separately.
 */
package com.ft.sdk.gamesdk.module.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.floatmenu.BaseFloatWindow;
import com.ft.sdk.gamesdk.module.floatmenu.FloatView;

/**
 * 悬浮窗展示类
 */
public class LoginFloatWindow extends BaseFloatWindow {

    /**
     * 悬浮窗单例
     */
    public static LoginFloatWindow instance;
    /**
     * 锁
     */
    public static byte[] lock = new byte[0];
    /**
     * 悬浮窗展示view （管理）
     */
    private FloatView floatView;
    /**
     * 是否已经展示
     */
    public Boolean shown = false;
    /**
     * 边界移动动画集合
     */
    AnimatorSet edgeAnimatorSet;
    /**
     * 边界移动动画(水平方向)
     */
    ObjectAnimator edgeAnimator = null;
    /**
     * 触摸时复位动画集合
     */
    AnimatorSet moveAnimatorSet;
    /**
     * 触摸时复位动画(水平方向)
     */
    ObjectAnimator moveAnimator = null;

    /**
     * One listener bound to this instance is reused on every attach.
     */
    View.OnClickListener clickListener = new LoginFloatClickListener(this);

    /**
     * A Handler built without a Looper binds to the thread that constructs it, so getInstance must
     * first be called on a thread that has a Looper.
     */
    Handler handler = new AnimHandler(this);

    /**
     * 获取悬浮窗实例
     *
     * @return LoginFloatWindow
     */
    public static LoginFloatWindow getInstance() {
        // Double-checked creation under this class's own lock, which is separate from
        // FloatWindow's lock.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginFloatWindow();
                }
            }
        }
        return instance;
    }

    /**
     * 显示悬浮窗
     *
     * @param context 上下文
     */
    public void show(Context context) {
        // The context is kept even on an early return, so removal and showPanel use the latest
        // one.
        this.context = context;
        if (floatView == null) {
            floatView = new FloatView(context);
        }


        // "0" disables the button, and hide() returns on the same flag.
        if (GameConfig.floatViewFlag.equals("0")) {
            return;
        }
        if (floatView.isShowing()) {
            return;
        }

        // shown stops the same view from being added a second time.
        if (!shown) {
            addFloatView(context);
        }

    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        if (GameConfig.floatViewFlag.equals("0")) {
            return;
        }
        if (shown) {
            shown = false;
            removeFloatView();
        }
    }

    /**
     * 执行悬浮窗展示操作
     *
     * @param context 上下文
     */
    private void addFloatView(Context context) {
        if (this.context == null) {
            return;
        }
        // When canShowFloat is false nothing is attached and shown stays false, so the next show()
        // tries again.
        if (!GameConfig.canShowFloat) {
            return;
        }

        initScreenSize();

        initLayoutParams();

        initFloatView();

        view.setOnTouchListener(new LoginFloatTouchListener());
        view.setOnClickListener(clickListener);

        // add float view to screen
        shown = true;
        // Here shown is set before the view is added. Message 0 is posted after 100 ms to start
        // docking the new button.
        windowManager.addView(view, layoutParams);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * remove float window
     */
    public void removeFloatView() {
        try {
            // Skipped when setup never happened. Both animator sets are cancelled before removal,
            // and any exception is printed rather than thrown.
            if (context == null || windowManager == null || view == null) {
                return;
            }
            if (edgeAnimatorSet != null)
                edgeAnimatorSet.cancel();
            if (moveAnimatorSet != null)
                moveAnimatorSet.cancel();
            windowManager.removeView(view);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Opens the panel and then detaches the button. Nothing happens without a context.
     */
    protected void showPanel() {
        if (context == null) {
            return;
        }
        floatView.show();
        hide();
    }

    /**
     * Consumes every event by returning true, so clicks happen only through the explicit
     * performClick on release.
     */
    class LoginFloatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //停止任务
                    if (edgeAnimatorSet != null)
                        edgeAnimatorSet.cancel();
                    if (moveAnimatorSet != null)
                        moveAnimatorSet.cancel();
                    // Records the touch offset inside the view and the raw screen point, with the
                    // status bar height removed from y. posX and posY start there and then follow
                    // the finger.
                    touchX = event.getX();
                    touchY = event.getY();

                    rawTouchX = event.getRawX();
                    rawTouchY = event.getRawY() - getStatusBarHeight();

                    posX = event.getRawX();
                    posY = event.getRawY() - getStatusBarHeight();
                    // After any pending edge and move sets are cancelled, code 1 is posted for 100
                    // ms later. The same code is reposted on every move.
                    handler.sendEmptyMessageDelayed(1, 100);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handler.sendEmptyMessageDelayed(1, 100);
                    posX = event.getRawX();
                    posY = event.getRawY() - getStatusBarHeight();
                    updateViewPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // The screen size is read again before choosing a side, so a rotation during
                    // the drag is taken into account.
                    initScreenSize();
                    if (isClick(view)) {
                        LoginFloatWindow.this.view.performClick();
                        return true;
                    }
                    handler.sendEmptyMessageDelayed(0, 100);
                    if (isOnRightEdge()) {
                        // The right side targets screenWidth plus the view width, e.g. 1080 + 90 =
                        // 1170, and the left side targets 0. updateViewPosition then applies posX.
                        posX = screenWidth + LoginFloatWindow.this.view.getWidth();
                    } else {
                        posX = 0;
                    }
                    updateViewPosition();
                    break;
            }
            return true;
        }
    }

}
