package com.evtatra.dudu.activity;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.evtatra.dudu.bean.ScrollBottomBean;
import com.evtatra.dudu.widget.indicatorViewPager.IndicatorViewPager;
import com.evtatra.publics.analytics.EventLogger;

class LivePageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final DuDuShowActivity activity;

    LivePageChangeListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 0 posts a ScrollBottomBean(true) and shows the private chat entry. Page 1 hides that
     * entry and logs a click event. Any other page does nothing.
     */
    public void onIndicatorPageChange(int preItem, int currentItem) {
        Log.e("DuDuShowActivity", "preItem:" + preItem + ",currentItem:" + currentItem);
        if (currentItem == 0) {
            EventBus.getDefault().post(new ScrollBottomBean(true));
            activity.displayChatSecret();
        } else if (currentItem == 1) {
            activity.hideChatSecret();
            EventLogger.logEvent("event_dudu_click_bangdan");
        }
    }
}
