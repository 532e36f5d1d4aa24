/*
 * Animator listener that hides the activity's viewChatSecret when the animation it listens to
 * ends, so the view stays visible for the whole animation; its other three callbacks do nothing.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ChatSecretPopdownListener implements Animator.AnimatorListener {
    /**
     * Activity whose view is hidden.
     */
    final DuDuShowActivity activity;

    ChatSecretPopdownListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The secret-chat view goes GONE only after the animation ends. Cancelling leaves it
        // visible.
        activity.viewChatSecret.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
