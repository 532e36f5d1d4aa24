package com.evtatra.dudu.widget;

import android.support.v7.widget.GridLayoutManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class DuduRecommendView extends LinearLayout {
    @InjectView(R.id.rcv_recommend)
    RecyclerView rcvRecommend;
    DuduRecommendView$RecommendOnItemClickListener mOnClickListener;

    protected View view;
    private Context mContext;
    private List<DuduAvatarsBean.AvatarEntity> datas;
    private DuduRecommendView$RecommendAdapter mAdapter;

    /**
     * This constructor inflates nothing, so rcvRecommend and mAdapter stay null and setDatas
     * cannot be used.
     */
    public DuduRecommendView(Context context) {
        super(context);
    }

    public DuduRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout and returns this view, so the injection
        // below binds into this instance.
        view = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dudu_recommend, this);
        ButterKnife.inject(view);
        initViews();
    }

    private void initViews() {
        // Starts empty so the adapter reports zero items until setDatas.
        datas = new ArrayList<>();
        mAdapter = new DuduRecommendView$RecommendAdapter(this, mContext, datas);
        rcvRecommend.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvRecommend.setAdapter(mAdapter);
    }

    /**
     * The list is shared with the adapter by reference, not copied. Null shows zero items.
     */
    public void setDatas(List<DuduAvatarsBean.AvatarEntity> datas) {
        this.datas = datas;
        mAdapter.setAvatars(datas);
    }

    /**
     * Read by each view holder at click time, so it may be set or replaced after items are bound.
     */
    public void setRecommendOnItemClickListener(DuduRecommendView$RecommendOnItemClickListener listener) {
        mOnClickListener = listener;
    }
}
