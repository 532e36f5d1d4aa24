package com.evtatra.dudu.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.universalb.R;

class DuduRecommendView$RecommendAdapter$RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final DuduRecommendView$RecommendAdapter adapter;
    SimpleDraweeView ivAvatar;
    TextView tvName;

    public DuduRecommendView$RecommendAdapter$RecommendViewHolder(DuduRecommendView$RecommendAdapter recommendAdapter, View view) {
        super(view);
        adapter = recommendAdapter;

        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        // Only the avatar is clickable, not the name.
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The avatar's tag is set in onBindViewHolder, so a click reports the entity bound at that
        // time. With no listener, clicks do nothing.
        if (adapter.recommendView.mOnClickListener != null) {
            adapter.recommendView.mOnClickListener.onRecommendClick((DuduAvatarsBean.AvatarEntity) view.getTag());
        }
    }
}
