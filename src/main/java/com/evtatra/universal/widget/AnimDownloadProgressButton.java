/*
 * Draws a pill-shaped download button behind its TextView text: a track in one colour, then a fill
 * in another colour. While the state is DOWNLOADING the fill's width follows the progress; in
 * every other state it covers the whole button. setState switches the drawing mode, and
 * setProgressText clamps the progress, writes the prefix plus the percentage as the text, and
 * redraws.
 */
package com.evtatra.universal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtatra.universalb.R;

import java.text.DecimalFormat;

/**
 * A button that shows a download: state 0 normal, 1 downloading (the background fills with the
 * progress and the text ends in the percentage), 2 installing.
 */
public class AnimDownloadProgressButton extends TextView {

    private static final int NORMAL = 0;
    private static final int DOWNLOADING = 1;
        /**
         * One decimal place, so a progress of 7 shows as "7.0".
         */
        private static final DecimalFormat PERCENT = new DecimalFormat("0.0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int trackColor;
    private final int fillColor;
    private int state = NORMAL;
    private float progress;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        trackColor = getResources().getColor(R.color.download_button_track);
        fillColor = getResources().getColor(R.color.download_button_fill);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /** progress from 0 to 100; the text shows it after the given prefix. */
    public void setProgressText(String text, float progress) {
        // Clamped to 0..100 so the fill never passes the button's right edge; 150 shows as
        // "100.0%" and -5 as "0.0%".
        this.progress = Math.max(0, Math.min(100, progress));
        setText(text + PERCENT.format(this.progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // Any state other than DOWNLOADING draws the fill at full width, so state 0 and any other
        // non-downloading value look like the same filled button.
        float filled = state == DOWNLOADING ? progress / 100f : 1f;
        bounds.set(0, 0, getWidth() * filled, getHeight());
        paint.setColor(fillColor);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // The text is drawn last so it sits above both rectangles.
        super.onDraw(canvas);
    }
}
