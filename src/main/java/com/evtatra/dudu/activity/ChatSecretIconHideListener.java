/*
 * Animator listener that hides the activity's rlChatSecret container once the animation it is
 * attached to finishes; its start, cancel and repeat callbacks are left empty.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ChatSecretIconHideListener implements Animator.AnimatorListener {
    /**
     * Activity whose rlChatSecret view this listener hides when the animation ends.
     */
    final DuDuShowActivity activity;

    ChatSecretIconHideListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The secret-chat container goes GONE only after the animation ends, not on cancel.
        activity.rlChatSecret.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
