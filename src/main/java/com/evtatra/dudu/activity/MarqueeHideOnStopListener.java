/*
 * Stop callback for the broadcast bar's animation that hides llBroadcast with GONE when the
 * animation stops, unless the activity is already finishing.
 */
package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.utils.viewanimator.AnimationListener;

class MarqueeHideOnStopListener implements AnimationListener.Stop {
    final DuDuShowActivity activity;

    MarqueeHideOnStopListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        if (!activity.isFinishing()) {
            // The view is not touched once the activity is finishing.
            activity.llBroadcast.setVisibility(View.GONE);
        }
    }
}
