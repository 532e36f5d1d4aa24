package com.evtatra.dudu.activity;

import com.evtatra.dudu.widget.ScrollTextView;

class MarqueeScrollEndCallBack implements ScrollTextView.ScrollEndCallBack {
    final /* synthetic */ DuDuShowActivity this$0;

    MarqueeScrollEndCallBack(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void scrollEnd() {
        // A null or empty queue just marks the marquee finished and plays the exit animation.
        if (this.this$0.mMapList == null || this.this$0.mMapList.size() <= 0) {
            this.this$0.bMarqueeEnd = true;
            this.this$0.quiteMarqueeAnim();
            return;
        }
        // The head of mMapList is the item that just finished scrolling. It is dropped, and the
        // next item, if any, is parsed after resetting the scroll.
        this.this$0.mMapList.remove(0);
        if (!this.this$0.mMapList.isEmpty()) {
            this.this$0.bMarqueeEnd = false;
            this.this$0.tvMarquee.resetScroll();
            this.this$0.parseMapData();
            return;
        }
        this.this$0.bMarqueeEnd = true;
        this.this$0.quiteMarqueeAnim();
    }
}
