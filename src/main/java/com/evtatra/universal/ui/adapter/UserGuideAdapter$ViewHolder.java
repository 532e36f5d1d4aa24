package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Holds the guide row's icon and name views, bound once for each inflated row.
 */
public class UserGuideAdapter$ViewHolder {
    final UserGuideAdapter adapter;

    @InjectView(R.id.tv_guide_name)
    TextView tvGuideName;

    @InjectView(R.id.iv_guide_icon)
    ImageView ivGuideIcon;

    UserGuideAdapter$ViewHolder(UserGuideAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
