package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.utils.viewanimator.AnimationListener;

class HideViewOnStopListener implements AnimationListener.Stop {
    final DuDuShowActivity activity;
    final View targetView;

    HideViewOnStopListener(DuDuShowActivity activity, View view) {
        this.activity = activity;
        this.targetView = view;
    }

    /**
     * GONE rather than INVISIBLE, so the view stops taking layout space once its animation stops.
     */
    public void onStop() {
        targetView.setVisibility(View.GONE);
    }
}
