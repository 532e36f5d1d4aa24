/*
 * Draws a rounded track across the full width, then a rounded fill over it from the left edge to
 * the stored percent of the width.
 */
package com.evtatra.dudu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtatra.universalb.R;

/**
 * A horizontal bar with round ends, filled to a percentage (0 to 100).
 */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at 0, so only the track shows until setProgress is called.
     */
    private float progress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress percent filled; values outside 0..100 are held at the nearest end
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.dudu_progress_bg));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: a width of 200 and progress 30 give a fill ending at 60. The rect from the
        // track pass is reused with only its right edge moved.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(getResources().getColor(R.color.dudu_progress));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
