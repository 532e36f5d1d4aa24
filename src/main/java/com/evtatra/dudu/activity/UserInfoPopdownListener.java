package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;

class UserInfoPopdownListener implements Animator.AnimatorListener {
    final /* synthetic */ DuDuShowActivity this$0;

    UserInfoPopdownListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The user info view goes GONE only when the animation ends. A cancel leaves it visible.
        this.this$0.duduUserInfoView.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
