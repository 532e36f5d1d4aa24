/*
 * Lists only the guide keys that apply to the current phone and opens GuideDetailActivity for the
 * tapped key, plus a row that leads to the full list in AllGuideActivity. initData picks the keys
 * from an installed-package check and the device vendor name, and initView binds them to a
 * UserGuideAdapter. Each tap logs an analytics event before launching the detail screen with the
 * key as the "guide_detail" extra. initData must run before initView, which reads the list it
 * builds.
 */
package com.evtatra.universal.ui.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.adapter.UserGuideAdapter;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.EnvUtil;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuideAcvitivy extends BaseV4Activity {
    @InjectView(R.id.lv_user_guide)
    ListView lvUserGuide;
    @InjectView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @InjectView(R.id.rl_all_guide)
    RelativeLayout rlAllGuide;
    Context mContext;
    UserGuideAdapter mAdapter;
    private List<String> mGuideList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.wifi_empty_check);
        // The list is never null here but may be empty; then no rows appear, while the all-guide
        // row below still works.
        if(mGuideList != null) {
            mAdapter = new UserGuideAdapter(this,mGuideList);
            lvUserGuide.setAdapter(mAdapter);
            lvUserGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each known key logs its own event name and then forwards the key; items
                    // matching no key are ignored.
                    if(mAdapter.getItem(position).equals("360")) {
                        EventLogger.logEvent("event_user_guide_360");
                        startDetailActivity("360");
                    }else if(mAdapter.getItem(position).equals("meizu")) {
                        EventLogger.logEvent("event_user_guide_meizu");
                        startDetailActivity("meizu");
                    }else if(mAdapter.getItem(position).equals("huawei")) {
                        EventLogger.logEvent("event_user_guide_huawei");
                        startDetailActivity("huawei");
                    }else if(mAdapter.getItem(position).equals("xiaomi")) {
                        EventLogger.logEvent("event_user_guide_xiaomi");
                        startDetailActivity("xiaomi");
                    }
                }
            });

        }
        // This row opens the unfiltered list whichever keys were detected, so it is the path to a
        // guide when initData added nothing.
        rlAllGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext,AllGuideActivity.class);
                mContext.startActivity(i);
            }
        });
    }

    private void initData() {
        mContext = this;
        mGuideList = new ArrayList<String>();
        // This key comes first in the list and depends only on that package being installed, not
        // on the vendor.
        if(AppUtil.isAppInstalled("com.qihoo360.mobilesafe")) {
            mGuideList.add("360");
        }
        // Vendor matching lower-cases the name and tests for a substring, so extra words or any
        // letter case still match. The three checks are independent, so a name containing two keys
        // adds both, and an empty or null name adds none.
        String brand = EnvUtil.getPhoneInfo().mVendorName;
        if (!TextUtils.isEmpty(brand)) {
            if(brand.toLowerCase().contains("xiaomi")) {
                mGuideList.add("xiaomi");
            }
            if(brand.toLowerCase().contains("meizu")) {
                mGuideList.add("meizu");
            }
            if(brand.toLowerCase().contains("huawei")) {
                mGuideList.add("huawei");
            }
        }
    }

    /**
     * Same launcher as in AllGuideActivity: an explicit intent for the detail screen, carrying the
     * key under "guide_detail".
     */
    final void startDetailActivity(String brand) {
        Intent i = new Intent(mContext, GuideDetailActivity.class);
        i.putExtra("guide_detail", brand);
        mContext.startActivity(i);
    }

}
