package com.evtatra.dudu.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class GiftsPopdownListener implements Animator.AnimatorListener {
    final DuDuShowActivity activity;

    GiftsPopdownListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The gift keyboard goes GONE only when the closing animation ends. onAnimationCancel does
        // nothing here.
        activity.giftsKeyboard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
