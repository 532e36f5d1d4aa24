package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.utils.viewanimator.AnimationListener$Stop;

class HideViewOnStopListener implements AnimationListener$Stop {
    final DuDuShowActivity this$0;
    final View val$targetView;

    HideViewOnStopListener(DuDuShowActivity activity, View view) {
        this.this$0 = activity;
        this.val$targetView = view;
    }

    /**
     * GONE rather than INVISIBLE, so the view stops taking layout space once its animation stops.
     */
    public void onStop() {
        this.val$targetView.setVisibility(View.GONE);
    }
}
