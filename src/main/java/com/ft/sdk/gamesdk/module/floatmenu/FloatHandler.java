/*
 * Runs the floating button's animations and opens the panel on the handler's thread, chosen by
 * message code: 0 slides the button partly off its nearest edge, 1 brings it fully back on screen,
 * and 2 opens the panel. FloatWindow's click and touch listeners post these codes with short
 * delays. This handler writes the animator fields that FloatWindow cancels on touch and on
 * removal.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

class FloatHandler extends Handler {
    final FloatWindow floatWindow;

    FloatHandler(FloatWindow floatWindow) {
        super();
        this.floatWindow = floatWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Undoes the edge slide by animating translationX from its current value back to 0 in
            // 10 ms. It is posted on touch-down and on every move, so the whole button follows the
            // finger.
            case 1:
                // Each guard drops the message when the window has not been set up yet or has
                // already been torn down.
                if (floatWindow.context == null)
                    return;
                if (floatWindow.view == null)
                    return;
                if (BaseFloatWindow.windowManager == null) {
                    return;
                }
                if (floatWindow.layoutParams == null)
                    return;
                floatWindow.moveAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX", floatWindow.view.getTranslationX(), 0f);

                floatWindow.moveAnimatorSet = new AnimatorSet();
                floatWindow.moveAnimatorSet.setTarget(floatWindow.view);
                floatWindow.moveAnimatorSet.playTogether(floatWindow.moveAnimator);
                floatWindow.moveAnimatorSet.setDuration(10);//设置动画时间
                floatWindow.moveAnimatorSet.setStartDelay(1);
                floatWindow.moveAnimatorSet.start();
                break;
            case 0:
                if (floatWindow.context == null)
                    return;
                if (floatWindow.view == null)
                    return;
                if (BaseFloatWindow.windowManager == null) {
                    return;
                }
                if (floatWindow.layoutParams == null)
                    return;
                // Snaps the window to the side it is nearer and pushes two thirds of the button
                // past that side. For a measured width of 90 px, the view moves 60 px outward.
                if (floatWindow.isOnRightEdge()) {

                    floatWindow.edgeAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX",
                            0f, floatWindow.view.getMeasuredWidth() * 2 / 3);

                    floatWindow.layoutParams.x = floatWindow.screenWidth;
                } else {

                    floatWindow.edgeAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX",
                            0f, (0 - floatWindow.view.getMeasuredWidth() * 2 / 3));

                    floatWindow.layoutParams.x = 0;
                }
                // Only an attached view can be updated through the WindowManager. Before addView
                // or after removal this step is skipped, and only the field changes.
                if (floatWindow.shown)
                    BaseFloatWindow.windowManager.updateViewLayout(floatWindow.view, floatWindow.layoutParams);
                // A set still pending from an earlier message is cancelled, so two dock animations
                // never run on one view.
                if (floatWindow.edgeAnimatorSet != null && floatWindow.edgeAnimatorSet.isStarted()) {
                    floatWindow.edgeAnimatorSet.cancel();
                }
                floatWindow.edgeAnimatorSet = new AnimatorSet();

                floatWindow.edgeAnimatorSet.setTarget(floatWindow.view);

                floatWindow.edgeAnimatorSet.playTogether(floatWindow.edgeAnimator);
                floatWindow.edgeAnimatorSet.setDuration(200);//设置动画时间
                // The button stays fully visible for 3 s before it slides. A touch-down during
                // that time cancels the set.
                floatWindow.edgeAnimatorSet.setStartDelay(3000);
                floatWindow.edgeAnimatorSet.start();
                break;
            // Opens the panel through FloatWindow.showPanel, which also hides the button.
            case 2:
                floatWindow.showPanel();
                break;
        }
    }
}
