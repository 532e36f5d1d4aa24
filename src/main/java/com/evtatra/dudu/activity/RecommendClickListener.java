package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.widget.DuduRecommendView;

class RecommendClickListener implements DuduRecommendView.RecommendOnItemClickListener {
    final DuDuShowActivity activity;

    RecommendClickListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecommendClick(DuduAvatarsBean.AvatarEntity entity) {
        // A null entity is ignored. Otherwise the entity's own room id and webview URL are used.
        if (entity != null) {
            activity.reEnterDuduShow(entity.getRoomid(), entity.getWebview());
        }
    }
}
