/*
 * Supplies the tabs and pages for an indicator view pager on DuDuShowActivity, reading titles from
 * the activity's mPagesText array and writing each newly built page into its mFragment field. Tab
 * views are inflated only when no view is passed for reuse, then get their title and, for the
 * first two positions, a left icon. Each page request builds a new fragment, so mFragment holds
 * the one built most recently.
 */
package com.evtatra.dudu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatra.dudu.fragment.ChatFragment;
import com.evtatra.dudu.fragment.NoticeFragment;
import com.evtatra.dudu.widget.indicatorViewPager.IndicatorViewPager;
import com.evtatra.universalb.R;

class LivePageAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final DuDuShowActivity activity;

    public LivePageAdapter(DuDuShowActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Page count follows the title array, so two titles give two pages.
        return activity.mPagesText.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view skips inflation and only gets its text and icon reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tab_head);
        textView.setText(activity.mPagesText[position]);
        // Positions other than 0 and 1 set no icon.
        if (position == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_dudu_chat), null, null, null);
        } else if (position == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_dudu_bangdan), null, null, null);
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                activity.mFragment = new ChatFragment();
                break;
            case 1:
                activity.mFragment = new NoticeFragment();
                break;
            // Positions past 1 fall back to a chat page, the same as position 0.
            default:
                activity.mFragment = new ChatFragment();
                break;
        }
        return activity.mFragment;
    }
}
