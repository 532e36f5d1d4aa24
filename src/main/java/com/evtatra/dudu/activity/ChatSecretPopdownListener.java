package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;

class ChatSecretPopdownListener implements Animator.AnimatorListener {
    final /* synthetic */ DuDuShowActivity this$0;

    ChatSecretPopdownListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The secret-chat view goes GONE only after the animation ends. Cancelling leaves it
        // visible.
        this.this$0.viewChatSecret.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
