package com.evtatra.dudu.widget;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.universalb.R;

import java.util.List;

class DuduRecommendView$RecommendAdapter extends RecyclerView.Adapter<DuduRecommendView$RecommendAdapter$RecommendViewHolder> {
    private Context context;
    List<DuduAvatarsBean.AvatarEntity> mAvatars;
    final DuduRecommendView recommendView;

    public DuduRecommendView$RecommendAdapter(DuduRecommendView duduRecommendView, Context context, List<DuduAvatarsBean.AvatarEntity> avatars) {
        super();

        recommendView = duduRecommendView;
        this.context = context;
        mAvatars = avatars;
    }

    /**
     * Replaces the list reference and redraws every item. There are no per-item change events.
     */
    public void setAvatars(List<DuduAvatarsBean.AvatarEntity> avatars) {
        mAvatars = avatars;
        notifyDataSetChanged();
    }

    public DuduRecommendView$RecommendAdapter$RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DuduRecommendView$RecommendAdapter$RecommendViewHolder(this, LayoutInflater.from(context).inflate(R.layout.dudu_recommend_item, viewGroup, false));
    }

    /**
     * Relies on mAvatars being non-null here, which holds whenever getItemCount returned a
     * position.
     */
    public void onBindViewHolder(DuduRecommendView$RecommendAdapter$RecommendViewHolder recommendViewHolder, int i) {
        DuduAvatarsBean.AvatarEntity avatarEntity = mAvatars.get(i);
        recommendViewHolder.ivAvatar.setImageURI(Uri.parse(avatarEntity.getFace()));
        // The click handler reads the entity back from this tag.
        recommendViewHolder.ivAvatar.setTag(avatarEntity);
        recommendViewHolder.tvName.setText(avatarEntity.getNick());
    }

    public int getItemCount() {
        // A null list counts as zero items, so no bind is requested.
        return mAvatars != null ? mAvatars.size() : 0;
    }
}
