package com.evtatra.dudu.activity;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer$ChannelBroadCastCallback;

class MarqueeShowCallback implements GiraffePlayer$ChannelBroadCastCallback {
    final DuDuShowActivity this$0;

    MarqueeShowCallback(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Acts only when the broadcast bar is hidden and mMapList has queued items.
     */
    public void showMarquee() {
        if (!this.this$0.llBroadcast.isShown() && this.this$0.mMapList != null && this.this$0.mMapList.size() > 0) {
            this.this$0.llBroadcast.setVisibility(0);
            this.this$0.enterMarqueeAnim();
            // If the last scroll ended or was cut off, new text is parsed; otherwise the paused
            // scroll resumes.
            if (this.this$0.bMarqueeEnd) {
                this.this$0.parseMapData();
            } else {
                this.this$0.tvMarquee.resumeScroll();
            }
        }
    }
}
