package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;

class ChatSecretIconHideListener implements Animator.AnimatorListener {
    final /* synthetic */ DuDuShowActivity this$0;

    ChatSecretIconHideListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The secret-chat container goes GONE only after the animation ends, not on cancel.
        this.this$0.rlChatSecret.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
