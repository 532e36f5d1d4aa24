package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.publics.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

class RecommendAvatarsResponseListener implements ResponseListener<DuduAvatarsBean> {
    final DuDuShowActivity activity;

    RecommendAvatarsResponseListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignored once the activity is finishing, or when there are no avatars. The recommendation
     * view then takes the player's place.
     */
    public void onResponse(DuduAvatarsBean response) {
        if (!activity.isFinishing() && response != null && response.getAvatars() != null && response.getAvatars().size() > 0) {
            List avatars = new ArrayList<>();
            // Show at most three recommended avatars
            int count = response.getAvatars().size() < 3 ? response.getAvatars().size() : 3;
            // For example, 5 avatars returned gives count 3; 2 returned gives count 2.
            for (int i = 0; i < count; i++) {
                avatars.add(response.getAvatars().get(i));
            }
            activity.player.setVisibility(View.GONE);
            activity.recommendView.setVisibility(View.VISIBLE);
            activity.recommendView.setDatas(avatars);
        }
    }

    public void onErrorResponse(String message) {
    }
}
