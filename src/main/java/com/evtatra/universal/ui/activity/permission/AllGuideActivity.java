/*
 * Shows a fixed list of four guide keys and opens GuideDetailActivity for the one tapped. onCreate
 * injects the views, then initData fills the list, then initView binds it to a UserGuideAdapter
 * and installs the click handler. The order matters because initView reads the list that initData
 * builds. The tapped key reaches the detail screen as the "guide_detail" string extra.
 */
package com.evtatra.universal.ui.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.adapter.UserGuideAdapter;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class AllGuideActivity extends BaseV4Activity {
    @InjectView(R.id.lv_all_guide)
    ListView lvAllGuide;
    @InjectView(R.id.tv_actionbar_title)
    TextView tvTitle;
    UserGuideAdapter mAdapter;
    private List<String> mGuideList;
    /**
     * The activity itself, set in initData; startDetailActivity builds its intent and launches
     * through it.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.user_guide_all);
        // The list is always built by initData before this runs, so this branch is always taken
        // here.
        if(mGuideList != null) {
            mAdapter = new UserGuideAdapter(this,mGuideList);
            lvAllGuide.setAdapter(mAdapter);
            lvAllGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item at the tapped position is compared with each known key, and that
                    // same key is forwarded; an item matching none of them does nothing.
                    if(mAdapter.getItem(position).equals("360")) {
                        startDetailActivity("360");
                    }else if(mAdapter.getItem(position).equals("meizu")) {
                        startDetailActivity("meizu");
                    }else if(mAdapter.getItem(position).equals("huawei")) {
                        startDetailActivity("huawei");
                    }else if(mAdapter.getItem(position).equals("xiaomi")) {
                        startDetailActivity("xiaomi");
                    }
                }
            });

        }
    }

    private void initData() {
        mContext = this;
        mGuideList = new ArrayList<String>();
        mGuideList.add("360");
        mGuideList.add("xiaomi");
        mGuideList.add("meizu");
        mGuideList.add("huawei");
    }

    /**
     * Shared by every key branch, so the extra name "guide_detail" appears once in this class.
     */
    final void startDetailActivity(String brand) {
        Intent i = new Intent(mContext, GuideDetailActivity.class);
        i.putExtra("guide_detail", brand);
        mContext.startActivity(i);
    }

}
