package com.evtatra.dudu.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class UserInfoPopdownListener implements Animator.AnimatorListener {
    final DuDuShowActivity activity;

    UserInfoPopdownListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The user info view goes GONE only when the animation ends. A cancel leaves it visible.
        activity.duduUserInfoView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
