package com.evtatra.dudu.activity;

import com.evtatra.dudu.utils.viewanimator.AnimationListener$Stop;

class MarqueeHideOnStopListener implements AnimationListener$Stop {
    final /* synthetic */ DuDuShowActivity this$0;

    MarqueeHideOnStopListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStop() {
        if (!this.this$0.isFinishing()) {
            // The view is not touched once the activity is finishing.
            this.this$0.llBroadcast.setVisibility(8);
        }
    }
}
