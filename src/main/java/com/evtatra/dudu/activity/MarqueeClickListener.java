package com.evtatra.dudu.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evtatra.publics.analytics.EventLogger;

class MarqueeClickListener implements View.OnClickListener {
    final DuDuShowActivity activity;

    MarqueeClickListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("DuDuShowActivity", v.getTag().toString());
        // Only views tagged "PresentItem" react, and only while a present item is held.
        if ("PresentItem".equals(v.getTag().toString()) && activity.mPresendItem != null) {
            EventLogger.logEvent("event_dudu_click_broadcast");
            String roomId = String.valueOf(activity.mPresendItem.getRoomId());
            // Clicking a broadcast for the current room does nothing. Otherwise the page URL is
            // the fixed prefix plus the room id.
            if (!TextUtils.isEmpty(roomId) && !roomId.equals(activity.mRoomId)) {
                activity.reEnterDuduShow(roomId, "http://live.example/frontend/phone/index/" + roomId);
            }
        }
    }
}
