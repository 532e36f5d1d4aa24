package com.evtatra.dudu.widget;

import com.evtatra.dudu.bean.DuduAvatarsBean;

/**
 * Receives the entity bound to the tapped avatar.
 */
public interface DuduRecommendView$RecommendOnItemClickListener {
        void onRecommendClick(DuduAvatarsBean.AvatarEntity entity);
    }
