package com.evtatra.dudu.widget.indicatorViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The bar an Indicator draws under its selected tab: one colour, a height in pixels.
 */
public class ColorBar {
    private final Paint paint = new Paint();
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
