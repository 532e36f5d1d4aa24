package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.widget.DuduRecommendView$RecommendOnItemClickListener;

class RecommendClickListener implements DuduRecommendView$RecommendOnItemClickListener {
    final /* synthetic */ DuDuShowActivity this$0;

    RecommendClickListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRecommendClick(DuduAvatarsBean.AvatarEntity entity) {
        // A null entity is ignored. Otherwise the entity's own room id and webview URL are used.
        if (entity != null) {
            this.this$0.reEnterDuduShow(entity.getRoomid(), entity.getWebview());
        }
    }
}
