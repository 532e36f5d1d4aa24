package com.evtatra.dudu.widget.indicatorViewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies an IndicatorViewPager with its tabs and the fragment of each page.
 */
public abstract class IndicatorViewPager$IndicatorFragmentPagerAdapter {
    private final FragmentPagerAdapter pagerAdapter;

    public IndicatorViewPager$IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return IndicatorViewPager$IndicatorFragmentPagerAdapter.this.getCount();
            }
        };
    }

    public abstract int getCount();

    public abstract View getViewForTab(int position, View convertView, ViewGroup container);

    public abstract Fragment getFragmentForPage(int position);

    PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
