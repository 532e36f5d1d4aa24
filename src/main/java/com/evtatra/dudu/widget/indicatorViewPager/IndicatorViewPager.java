/*
 * Setting the adapter gives the pager the wrapped FragmentPagerAdapter and gives the indicator one
 * tab per page. A tab tap only turns the pager. The indicator's selection then changes in the
 * pager's page-selected callback, which also passes the previous and the new page to the optional
 * listener. Selection changes therefore flow from the pager to the indicator.
 */
package com.evtatra.dudu.widget.indicatorViewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Joins an Indicator to a ViewPager: the adapter fills both, a tab tap turns the pager, and a page
 * change moves the selection and is reported to the listener.
 */
public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Read before setCurrentItem overwrites it, so the listener gets the page that was
                // left. For example, a jump from the first to the third page reports 0 and 2.
                int preItem = IndicatorViewPager.this.indicator.getCurrentItem();
                IndicatorViewPager.this.indicator.setCurrentItem(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setTabs(adapter, new Indicator.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The indicator is not touched here; the page-selected callback above updates it.
                viewPager.setCurrentItem(position);
            }
        });
        // Brings the selection in line with the pager's current page directly, without calling the
        // page-change listener.
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Supplies an IndicatorViewPager with its tabs and the fragment of each page.
     */
    public static abstract class IndicatorFragmentPagerAdapter {
        /**
         * Built once per adapter. Its getItem and getCount pass through to the abstract methods,
         * so tabs and pages come from the same count.
         */
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * Package-private, so only code in this package, such as IndicatorViewPager, can hand it
         * to the pager.
         */
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /**
     * Told the previous and the new page each time the pager's page changes.
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }
}
