/*
 * Holds a colour and a text size for each state, set through chainable setters. onTransition
 * applies them, and Indicator calls it for every tab whenever the selection changes.
 */
package com.evtatra.dudu.widget.indicatorViewPager;

import android.view.View;
import android.widget.TextView;

/**
 * Gives the text of the selected tab one colour and size (in sp) and the other tabs another.
 */
public class OnTransitionTextListener {
    private int selectedColor;
    private int unselectedColor;
    private float selectedSize;
    /**
     * All four values stay 0 until set, so a size that is never set gives 0 sp text.
     */
    private float unselectedSize;

    public OnTransitionTextListener setColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectedSize, float unselectedSize) {
        this.selectedSize = selectedSize;
        this.unselectedSize = unselectedSize;
        return this;
    }

    void onTransition(View tab, boolean selected) {
        // Tabs that are not TextViews are left unchanged.
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            text.setTextColor(selected ? selectedColor : unselectedColor);
            // setTextSize(float) reads the value in sp; for example, setSize(16, 14) makes the
            // selected tab's text 16 sp.
            text.setTextSize(selected ? selectedSize : unselectedSize);
        }
    }
}
