/*
 * Draws a translucent dark disc with a faint full ring, then an arc in the ring colour that starts
 * at the top and sweeps clockwise in proportion to the progress, and centres the skip text inside.
 * setProgress clamps its value and uses postInvalidate, so it can be called from a thread other
 * than the UI thread.
 */
package com.evtatra.universal.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtatra.universalb.R;

/**
 * A round "skip" button whose ring fills as a countdown runs: setProgress takes 0 to 100, and
 * setCountDownFinish shows the ring full.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int ringColor;
    private final String skipText;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        ringColor = getResources().getColor(R.color.advert_countdown_ring);
        skipText = getResources().getString(R.string.advert_skip);
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public void setCountDownFinish() {
        setProgress(MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a twelfth of the width thick; the radius is pulled in by half of that so the
        // stroke, which is centred on the circle, stays inside the view.
        float ring = getWidth() / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(0x55FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(ringColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Example: progress 25 sweeps 360 * 25 / 100 = 90 degrees, from 12 o'clock to 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(skipText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
