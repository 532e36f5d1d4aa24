/*
 * Tabs come from the adapter in setTabs, each laid out at zero width with weight 1 so all share
 * the row equally. setCurrentItem marks only the tab at its position as selected and lets the
 * transition listener restyle every tab. It then triggers a redraw, in which dispatchDraw paints
 * the scroll bar along the bottom edge under that tab.
 */
package com.evtatra.dudu.widget.indicatorViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of equally wide tabs over a pager. The selected tab is marked by the transition listener
 * and by the scroll bar drawn under it; tapping a tab reports its position.
 */
public class Indicator extends LinearLayout {
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnTabClickListener tabClickListener;
    private int currentItem;

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips its own drawing by default; this turns drawing on for the bar.
        setWillNotDraw(false);
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        // Reapplies the current selection so tabs already added get the new styling right away.
        setCurrentItem(currentItem);
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, OnTabClickListener listener) {
        tabClickListener = listener;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is passed for reuse, so the adapter builds every tab afresh, and the tabs
            // are appended to any already present.
            View tab = adapter.getViewForTab(i, null, this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // Copied into a final local so each click reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
        }
    }

    void setCurrentItem(int position) {
        currentItem = position;
        // A position with no child, such as -1 or one past the end, leaves every tab unselected,
        // and then no bar is drawn.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it lies over them. Example: three tabs in 300 px with
        // currentItem 1 give a bar from 100 to 200 on the bottom edge.
        View tab = getChildAt(currentItem);
        if (scrollBar != null && tab != null) {
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
