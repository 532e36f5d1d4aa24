/*
 * Runs when a banner animation ends and decides what follows. With nothing waiting, or after a
 * summary banner, it marks the queue idle and hides the banner. After a summary banner it also
 * clears every waiting entry. Otherwise it starts the next entry.
 */
package com.evtatra.dudu.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.evtatra.dudu.utils.viewanimator.AnimationListener;

class AnimailQueueStopListener implements AnimationListener.Stop {
    final AnimailQueue animailQueue;
    final FrameLayout layout;
    final boolean isHide;

     AnimailQueueStopListener(AnimailQueue animailQueue, FrameLayout frameLayout, boolean isHide) {
        this.animailQueue = animailQueue;
        layout = frameLayout;
        this.isHide = isHide;
    }

    @Override
    public void onStop() {
        if (animailQueue.queue.isEmpty()) {
            animailQueue.isRunning = null;
            layout.setVisibility(View.GONE);
        } else if (isHide) {
            animailQueue.isRunning = null;
            animailQueue.queue.clear();
            layout.setVisibility(View.GONE);
        } else {
            animailQueue.executeNext();
        }
    }
}
