/*
 * Scrolls a single line of text horizontally, from just inside the right edge until it has passed
 * out on the left, using a Scroller with linear timing. startScroll sets the start position;
 * resumeScroll computes the distance and a duration proportional to it; pauseScroll saves the
 * current x for a later resume. computeScroll notices when a pass has finished. It then calls the
 * end callback when the loop flag and a callback are set, or restarts with a 10-second full pass.
 * The view stays invisible until the first scroll begins.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtatra.universal.utils.DisplayUtil;

public class ScrollTextView extends TextView {

    private Scroller mSlr;
    /**
     * Time in ms for a full pass; duration is scaled by the share of that pass still left.
     */
    private int mRndDuration = 1;
    /**
     * Scroll x where the next resume begins; negative values place the text to the right of the
     * view.
     */
    private int mXPaused = 0;
    private boolean mPaused = true;
    /**
     * Set true by every computeScroll and cleared only by resetScroll; it decides whether a
     * finished pass calls the callback.
     */
    private boolean mLoop = false;
    private ScrollEndCallBack scrollEndCallBack;

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize( null );
        setVisibility( INVISIBLE );
    }

    public ScrollTextView(Context context) {
        this(context, null);
        setSingleLine();
        setEllipsize( null );
        setVisibility( INVISIBLE );
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize( null );
        setVisibility( INVISIBLE );
    }

    public void startScroll() {

        // Begin scrolling at the rightmost point
        mXPaused = getWidth() * -1;
        // Starts one view width to the right, less a 10 dp inset, so the text first appears near
        // the right edge.
        mXPaused = mXPaused + DisplayUtil.dip2px(10);
        // These two lines are important!! Don't skip
        mPaused = true;
        resumeScroll();
    }

    public void resumeScroll() {

        if ( ! mPaused )
            return;

        // Allow the text to scroll horizontally
        this.setHorizontallyScrolling(true);

        mSlr = new Scroller(getContext(), new LinearInterpolator());
        this.setScroller( mSlr );
        int totalScrollingLen = calculateScrollingLen() + DisplayUtil.dip2px(35);
        int scrollingLen = totalScrollingLen - (getWidth() + mXPaused);
        // Taking a 300 px view, 500 px of text, 20 px for 10 dp and 70 px for 35 dp: start x is
        // -280, total is 870, length is 850 and with 10000 ms the duration is 9770 ms.
        int duration = new Double(mRndDuration * scrollingLen * 1.0 / totalScrollingLen).intValue();
        this.setVisibility( View.VISIBLE );
        mSlr.startScroll(mXPaused, 0, scrollingLen, 0, duration);
        invalidate();
        mPaused = false;
    }

    private int calculateScrollingLen() {

        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Text width plus view width, since the text must travel in from the right edge and fully
        // out on the left.
        return rect.width() + getWidth();
    }

    public void pauseScroll() {

        if (null == mSlr)
            return;

        if (mPaused)
            return;

        mPaused = true;

        // Save the current x
        mXPaused = mSlr.getCurrX();

        // Abort the scrolling
        mSlr.abortAnimation();
    }

    @Override
    public void computeScroll() {

        super.computeScroll();

        if ( mSlr == null )
            return;

        // Only a pass that finished while not paused counts; an aborted pause sets mPaused first,
        // so it does not trigger this.
        if ( mSlr.isFinished() && ( ! mPaused ) ) {
            // The text has just stopped and we want it to run, then run it.
            if(mLoop && null != scrollEndCallBack){
                //不循环播放，播放完成回调
                scrollEndCallBack.scrollEnd();
                return;
            } else {
                //滚动的时间
                mRndDuration = 10000;
                startScroll();
            }
        }
        //设置循环
        mLoop  = true;
    }

    public int getRndDuration() {
        return mRndDuration;
    }

    public void setRndDuration(int rndDuration) {
        this.mRndDuration = rndDuration;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Puts back the initial duration of 1 ms and the loop flag so the next finished pass restarts
     * instead of calling the callback.
     */
    public void resetScroll(){
        mLoop = false;
        mRndDuration = 1;
    }

    public void setScrollEndCallBack(ScrollEndCallBack scrollEndCallBack){
        this.scrollEndCallBack = scrollEndCallBack;
    }

    public interface ScrollEndCallBack {
        void scrollEnd();
    }
}
