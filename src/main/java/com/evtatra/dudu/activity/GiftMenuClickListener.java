package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.publics.analytics.EventLogger;

class GiftMenuClickListener implements View.OnClickListener {
    final DuDuShowActivity activity;

    GiftMenuClickListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the click, resets the chat keyboard, then pops up the gifts panel.
     */
    public void onClick(View view) {
        EventLogger.logEvent("event_dudu_gift_click_menu");
        activity.ekBar.reset();
        activity.giftsViewPopup();
    }
}
