package com.ft.sdk.gamesdk.module.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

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
                if (!(this.panel.container == null || this.panel.animatedView == null || AutoLoginDialog.accountText == null || this.panel.layoutParams == null)) {
                    if (this.panel.isOnRightSide()) {
                        this.panel.edgeAnimator = ObjectAnimator.ofFloat(this.panel.animatedView, "translationX", new float[]{0.0f, (float) ((this.panel.animatedView.getMeasuredWidth() * 2) / 3)});
                        this.panel.layoutParams.x = this.panel.rightEdgeX;
                    } else {
                        this.panel.edgeAnimator = ObjectAnimator.ofFloat(this.panel.animatedView, "translationX", new float[]{0.0f, (float) (0 - ((this.panel.animatedView.getMeasuredWidth() * 2) / 3))});
                        this.panel.layoutParams.x = 0;
                    }
                    if (this.panel.shown) {
                        AutoLoginDialog.accountText.updateViewLayout(this.panel.animatedView, this.panel.layoutParams);
                    }
                    if (!(this.panel.edgeAnimatorSet == null || !this.panel.edgeAnimatorSet.isStarted())) {
                        this.panel.edgeAnimatorSet.cancel();
                    }
                    this.panel.edgeAnimatorSet = new AnimatorSet();
                    this.panel.edgeAnimatorSet.setTarget(this.panel.animatedView);
                    this.panel.edgeAnimatorSet.playTogether(this.panel.edgeAnimator);
                    this.panel.edgeAnimatorSet.setDuration(200);
                    this.panel.edgeAnimatorSet.setStartDelay(3000);
                    this.panel.edgeAnimatorSet.start();
                    return;
                }
                return;
            case 1:
                // Slide the view fully back into sight
                if (!(this.panel.container == null || this.panel.animatedView == null || AutoLoginDialog.accountText == null || this.panel.layoutParams == null)) {
                    this.panel.moveAnimator = ObjectAnimator.ofFloat(this.panel.animatedView, "translationX", new float[]{this.panel.animatedView.getTranslationX(), 0.0f});
                    this.panel.moveAnimatorSet = new AnimatorSet();
                    this.panel.moveAnimatorSet.setTarget(this.panel.animatedView);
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
