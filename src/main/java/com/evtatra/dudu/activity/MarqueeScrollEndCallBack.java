package com.evtatra.dudu.activity;

import com.evtatra.dudu.widget.ScrollTextView;

class MarqueeScrollEndCallBack implements ScrollTextView.ScrollEndCallBack {
    final DuDuShowActivity activity;

    MarqueeScrollEndCallBack(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scrollEnd() {
        // A null or empty queue just marks the marquee finished and plays the exit animation.
        if (activity.mMapList == null || activity.mMapList.size() <= 0) {
            activity.bMarqueeEnd = true;
            activity.quiteMarqueeAnim();
            return;
        }
        // The head of mMapList is the item that just finished scrolling. It is dropped, and the
        // next item, if any, is parsed after resetting the scroll.
        activity.mMapList.remove(0);
        if (!activity.mMapList.isEmpty()) {
            activity.bMarqueeEnd = false;
            activity.tvMarquee.resetScroll();
            activity.parseMapData();
            return;
        }
        activity.bMarqueeEnd = true;
        activity.quiteMarqueeAnim();
    }
}
