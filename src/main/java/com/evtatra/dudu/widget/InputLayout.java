/*
 * Adds an animated vertical scroll to a LinearLayout. inputShow starts a Scroller toward an
 * absolute scroll Y, and each computeScroll during drawing applies the Scroller's current position
 * until it finishes. The motion eases out along a quintic curve, fast at first and slowing near
 * the target.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class InputLayout extends LinearLayout {

    protected Scroller mScroller;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private synchronized void init() {
        mScroller = new Scroller(getContext(), new ScrollInterpolator());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is running, scrollTo moves the content and postInvalidate asks for
        // another frame, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * targetY is an absolute scroll offset; from scrollY 0 to target 300 gives dy 300, with the
     * Scroller's default duration.
     */
    public void inputShow(int targetY) {
        int startX = getScrollX();
        int startY = getScrollY();

        int dx = 0;
        int dy = targetY - startY;

        mScroller.startScroll(startX, startY, dx, dy);
        invalidate();
    }

    public void inputHide() {

    }

    static class ScrollInterpolator implements Interpolator {

        public ScrollInterpolator() {

        }

        @Override
        public float getInterpolation(float t) {
            // Computes (t-1)^5+1, so 0 maps to 0, 1 maps to 1 and 0.5 already reaches 0.96875.
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    }

}
