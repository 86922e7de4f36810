/*
 * Runs the floating login window's edge animations on the handler's thread. It reads and replaces
 * animator fields and layout params owned by the LoginFloatWindow it wraps. Message 0 docks the
 * window at the nearer side and, after a delay, slides most of it off screen. Message 1 brings it
 * back, and message 2 opens the panel. Senders pick the behavior only through message.what, and
 * any other value is ignored.
 */
package com.ft.sdk.gamesdk.module.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.module.floatmenu.BaseFloatWindow;

class AnimHandler extends Handler {
    final LoginFloatWindow floatWindow;

    AnimHandler(LoginFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Snap to the nearest screen edge and slide two thirds of the view out of sight after a delay
                if (!(floatWindow.context == null || floatWindow.view == null || BaseFloatWindow.windowManager == null || floatWindow.layoutParams == null)) {
                    if (floatWindow.isOnRightEdge()) {
                        // For a 300px-wide view the animation ends at translationX 200 (300*2/3 in
                        // integer math), which leaves a 100px strip showing at the right edge.
                        floatWindow.edgeAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX", 0.0f, (floatWindow.view.getMeasuredWidth() * 2) / 3);
                        // Pins the window's x to the screen width; the translation above then
                        // pushes the content further out of sight.
                        floatWindow.layoutParams.x = floatWindow.screenWidth;
                    } else {
                        floatWindow.edgeAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX", 0.0f, 0 - ((floatWindow.view.getMeasuredWidth() * 2) / 3));
                        floatWindow.layoutParams.x = 0;
                    }
                    // The layout update is sent only while the window is shown, since the view has
                    // to be attached to the window manager for the update.
                    if (floatWindow.shown) {
                        BaseFloatWindow.windowManager.updateViewLayout(floatWindow.view, floatWindow.layoutParams);
                    }
                    // A docking animation that is still pending, including one still inside its 3
                    // s delay, is cancelled so two sets never drive translationX at once.
                    if (floatWindow.edgeAnimatorSet != null && floatWindow.edgeAnimatorSet.isStarted()) {
                        floatWindow.edgeAnimatorSet.cancel();
                    }
                    floatWindow.edgeAnimatorSet = new AnimatorSet();
                    floatWindow.edgeAnimatorSet.setTarget(floatWindow.view);
                    floatWindow.edgeAnimatorSet.playTogether(floatWindow.edgeAnimator);
                    floatWindow.edgeAnimatorSet.setDuration(200);
                    // The 3000 ms delay keeps the window fully visible for a moment before it
                    // hides, and each new message 0 restarts that wait.
                    floatWindow.edgeAnimatorSet.setStartDelay(3000);
                    floatWindow.edgeAnimatorSet.start();
                    return;
                }
                return;
            case 1:
                // Slide the view fully back into sight
                if (!(floatWindow.context == null || floatWindow.view == null || BaseFloatWindow.windowManager == null || floatWindow.layoutParams == null)) {
                    // Starts from the current translation, so a half-finished hide reverses from
                    // where it stands instead of jumping.
                    floatWindow.moveAnimator = ObjectAnimator.ofFloat(floatWindow.view, "translationX", floatWindow.view.getTranslationX(), 0.0f);
                    floatWindow.moveAnimatorSet = new AnimatorSet();
                    floatWindow.moveAnimatorSet.setTarget(floatWindow.view);
                    floatWindow.moveAnimatorSet.playTogether(floatWindow.moveAnimator);
                    // A 10 ms duration with a 1 ms delay makes the return almost instant.
                    floatWindow.moveAnimatorSet.setDuration(10);
                    floatWindow.moveAnimatorSet.setStartDelay(1);
                    floatWindow.moveAnimatorSet.start();
                    return;
                }
                return;
            case 2:
                floatWindow.showPanel();
                return;
            default:
                return;
        }
    }
}
