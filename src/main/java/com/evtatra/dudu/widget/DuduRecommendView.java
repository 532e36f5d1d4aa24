/*
 * A linear layout holding a three-column grid of recommended avatars, each showing a face image
 * and a nickname. The attribute-set constructor inflates the layout into this view, binds the grid
 * and installs an adapter. setDatas then hands the adapter a new list and redraws it. A tap on an
 * avatar image travels from the view holder through its adapter back to this view's listener,
 * carrying the entity stored on the image.
 */
package com.evtatra.dudu.widget;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.universalb.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DuduRecommendView extends LinearLayout {
    @InjectView(R.id.rcv_recommend)
    RecyclerView rcvRecommend;
    RecommendOnItemClickListener mOnClickListener;

    protected View view;
    private Context mContext;
    private List<DuduAvatarsBean.AvatarEntity> datas;
    private RecommendAdapter mAdapter;

    /**
     * Only the attribute-set constructor inflates and sets up the grid; this one leaves
     * rcvRecommend and mAdapter null.
     */
    public DuduRecommendView(Context context) {
        super(context);
    }

    public DuduRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        view = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dudu_recommend, this);
        // Because inflate is given this view as root and attaches to it, it returns this view, so
        // the fields are bound on this view itself.
        ButterKnife.inject(view);
        initViews();
    }

    private void initViews() {
        datas = new ArrayList<>();
        mAdapter = new RecommendAdapter(this, mContext, datas);
        rcvRecommend.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvRecommend.setAdapter(mAdapter);
    }

    /**
     * The list is kept as given, not copied, and the whole grid is redrawn. A null list shows no
     * items, since getItemCount counts it as zero.
     */
    public void setDatas(List<DuduAvatarsBean.AvatarEntity> datas) {
        this.datas = datas;
        mAdapter.setAvatars(datas);
    }

    public void setRecommendOnItemClickListener(RecommendOnItemClickListener listener) {
        mOnClickListener = listener;
    }

    static class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
        private Context context;
        List<DuduAvatarsBean.AvatarEntity> mAvatars;
        final DuduRecommendView recommendView;

        public RecommendAdapter(DuduRecommendView duduRecommendView, Context context, List<DuduAvatarsBean.AvatarEntity> avatars) {
            super();

            recommendView = duduRecommendView;
            this.context = context;
            mAvatars = avatars;
        }

        public void setAvatars(List<DuduAvatarsBean.AvatarEntity> avatars) {
            mAvatars = avatars;
            notifyDataSetChanged();
        }

        public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new RecommendViewHolder(this, LayoutInflater.from(context).inflate(R.layout.dudu_recommend_item, viewGroup, false));
        }

        public void onBindViewHolder(RecommendViewHolder recommendViewHolder, int position) {
            DuduAvatarsBean.AvatarEntity avatarEntity = mAvatars.get(position);
            recommendViewHolder.ivAvatar.setImageURI(Uri.parse(avatarEntity.getFace()));
            // The entity is stored on the image so that onClick can pass it on without knowing the
            // position.
            recommendViewHolder.ivAvatar.setTag(avatarEntity);
            recommendViewHolder.tvName.setText(avatarEntity.getNick());
        }

        public int getItemCount() {
            return mAvatars != null ? mAvatars.size() : 0;
        }

        static class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final RecommendAdapter adapter;
            SimpleDraweeView ivAvatar;
            TextView tvName;

            public RecommendViewHolder(RecommendAdapter recommendAdapter, View view) {
                super(view);
                adapter = recommendAdapter;

                ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                // Only the avatar image takes clicks; the name text does not.
                ivAvatar.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after the items were bound still
                // receives taps.
                if (adapter.recommendView.mOnClickListener != null) {
                    adapter.recommendView.mOnClickListener.onRecommendClick((DuduAvatarsBean.AvatarEntity) view.getTag());
                }
            }
        }
    }

    public interface RecommendOnItemClickListener {
            void onRecommendClick(DuduAvatarsBean.AvatarEntity entity);
        }
}
