package com.ft.sdk.gamesdk.module.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.module.floatmenu.BaseFloatWindow;

class AnimHandler extends Handler {
    final LoginFloatWindow panel;

    AnimHandler(LoginFloatWindow floatViewManager) {
        this.panel = floatViewManager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Snap to the nearest screen edge and slide two thirds of the view out of sight after a delay
                if (!(this.panel.context == null || this.panel.view == null || BaseFloatWindow.windowManager == null || this.panel.layoutParams == null)) {
                    if (this.panel.isOnRightEdge()) {
                        this.panel.edgeAnimator = ObjectAnimator.ofFloat(this.panel.view, "translationX", new float[]{0.0f, (float) ((this.panel.view.getMeasuredWidth() * 2) / 3)});
                        this.panel.layoutParams.x = this.panel.screenWidth;
                    } else {
                        this.panel.edgeAnimator = ObjectAnimator.ofFloat(this.panel.view, "translationX", new float[]{0.0f, (float) (0 - ((this.panel.view.getMeasuredWidth() * 2) / 3))});
                        this.panel.layoutParams.x = 0;
                    }
                    if (this.panel.shown) {
                        BaseFloatWindow.windowManager.updateViewLayout(this.panel.view, this.panel.layoutParams);
                    }
                    if (!(this.panel.edgeAnimatorSet == null || !this.panel.edgeAnimatorSet.isStarted())) {
                        this.panel.edgeAnimatorSet.cancel();
                    }
                    this.panel.edgeAnimatorSet = new AnimatorSet();
                    this.panel.edgeAnimatorSet.setTarget(this.panel.view);
                    this.panel.edgeAnimatorSet.playTogether(this.panel.edgeAnimator);
                    this.panel.edgeAnimatorSet.setDuration(200);
                    this.panel.edgeAnimatorSet.setStartDelay(3000);
                    this.panel.edgeAnimatorSet.start();
                    return;
                }
                return;
            case 1:
                // Slide the view fully back into sight
                if (!(this.panel.context == null || this.panel.view == null || BaseFloatWindow.windowManager == null || this.panel.layoutParams == null)) {
                    this.panel.moveAnimator = ObjectAnimator.ofFloat(this.panel.view, "translationX", new float[]{this.panel.view.getTranslationX(), 0.0f});
                    this.panel.moveAnimatorSet = new AnimatorSet();
                    this.panel.moveAnimatorSet.setTarget(this.panel.view);
                    this.panel.moveAnimatorSet.playTogether(this.panel.moveAnimator);
                    this.panel.moveAnimatorSet.setDuration(10);
                    this.panel.moveAnimatorSet.setStartDelay(1);
                    this.panel.moveAnimatorSet.start();
                    return;
                }
                return;
            case 2:
                this.panel.showPanel();
                return;
            default:
                return;
        }
    }
}
