/*
 * Builds a fixed four-tab pager inside this fragment. onCreateViewLazy sets up a tab indicator
 * with a red scroll bar and text colour/size transitions, keeps every page alive, and joins
 * indicator and ViewPager through IndicatorViewPager with a MyAdapter. MyAdapter labels each tab
 * with the tab name from the arguments plus its index and fills each page with a new ChatFragment.
 * The lifecycle overrides only log.
 */
package com.evtatra.dudu.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatra.dudu.widget.indicatorViewPager.ColorBar;
import com.evtatra.dudu.widget.indicatorViewPager.Indicator;
import com.evtatra.dudu.widget.indicatorViewPager.IndicatorViewPager;
import com.evtatra.dudu.widget.indicatorViewPager.OnTransitionTextListener;
import com.evtatra.universalb.R;

/**
 * 描述：分Tab的Fragment
 */
public class DuduPagingFragment extends LazyFragment {

    public static final String INTENT_INT_INDEX = "intent_int_index";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";

    private IndicatorViewPager indicatorViewPager;
    LayoutInflater inflate;
    String tabName;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain);

        Resources res = getResources();
        // Requires arguments; if INTENT_STRING_TABNAME is missing, tabName is null and labels read
        // "null 0", "null 1" and so on.
        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        indicator.setScrollBar(new ColorBar(getApplicationContext(), Color.RED, 5));

        float unSelectSize = 16;
        // The selected text is 20% larger than the unselected text: 16 × 1.2 = 19.2.
        float selectSize = unSelectSize * 1.2f;

        int unSelectColor = res.getColor(R.color.yellow_c3c3c3);
        int unSelectColor2 = res.getColor(R.color.green_3cb800);

        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor,unSelectColor2).setSize(selectSize, unSelectSize));
        // The limit counts pages on each side, so with four pages (largest distance 3) every
        // ChatFragment stays alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Must be set before the adapter asks for tab views, because getViewForTab inflates
        // through fragment.inflate.
        inflate = LayoutInflater.from(getApplicationContext());
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        indicatorViewPager.setAdapter(new MyAdapter(this,getChildFragmentManager()));
        Log.d("cccc", "Fragment 将要创建View " + this);

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
    }

    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        final DuduPagingFragment fragment;

        public MyAdapter(DuduPagingFragment fragment,FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // Fixed at four; the offscreen limit above assumes no more pages than this.
            return 4;
        }

        @Override
        public View getViewForTab(int i, View view, ViewGroup viewGroup) {
            // A recycled view is reused as is; the tab_top root must be a TextView for the cast
            // below.
            if (view == null) {
                view =  fragment.inflate.inflate(R.layout.tab_top,viewGroup, false);
            }
            TextView textView = (TextView) view;
            // The char ' ' is joined as a space after a String, so tabName "Chat" with i = 2 gives
            // "Chat 2".
            textView.setText(fragment.tabName + ' ' + i);
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns a new ChatFragment on every call; each one registers its own EventBus
            // handlers.
            return new ChatFragment();
        }
    }
}
