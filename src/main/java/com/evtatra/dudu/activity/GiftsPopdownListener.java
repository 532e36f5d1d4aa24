package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;

class GiftsPopdownListener implements Animator.AnimatorListener {
    final /* synthetic */ DuDuShowActivity this$0;

    GiftsPopdownListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The gift keyboard goes GONE only when the closing animation ends. onAnimationCancel does
        // nothing here.
        this.this$0.giftsKeyboard.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
