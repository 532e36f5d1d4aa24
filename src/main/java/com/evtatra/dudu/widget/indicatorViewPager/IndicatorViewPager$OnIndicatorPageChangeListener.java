package com.evtatra.dudu.widget.indicatorViewPager;

/**
 * Told the previous and the new page each time the pager's page changes.
 */
public interface IndicatorViewPager$OnIndicatorPageChangeListener {
    void onIndicatorPageChange(int preItem, int currentItem);
}
