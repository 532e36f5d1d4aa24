package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer;

class MarqueeShowCallback implements GiraffePlayer.ChannelBroadCastCallback {
    final DuDuShowActivity activity;

    MarqueeShowCallback(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only when the broadcast bar is hidden and mMapList has queued items.
     */
    public void showMarquee() {
        if (!activity.llBroadcast.isShown() && activity.mMapList != null && activity.mMapList.size() > 0) {
            activity.llBroadcast.setVisibility(View.VISIBLE);
            activity.enterMarqueeAnim();
            // If the last scroll ended or was cut off, new text is parsed; otherwise the paused
            // scroll resumes.
            if (activity.bMarqueeEnd) {
                activity.parseMapData();
            } else {
                activity.tvMarquee.resumeScroll();
            }
        }
    }
}
