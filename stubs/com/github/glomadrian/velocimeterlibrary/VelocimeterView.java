/*
 * Stand-in for the velocimeter gauge view of com.github.glomadrian:velocimeterlibrary (not served
 * by Maven Central). Only what the app calls: the view itself and setValue(float, boolean).
 * It draws a half-circle gauge filled up to the value (0..100) and the value as a number.
 */
package com.github.glomadrian.velocimeterlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VelocimeterView extends View {
    private static final float MAX = 100f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float value;
    private float shown;
    private ValueAnimator animator;

    public VelocimeterView(Context context) {
        this(context, null);
    }

    public VelocimeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelocimeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(12 * density);
        track.setColor(Color.argb(60, 255, 255, 255));
        progress.set(track);
        progress.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(32 * density);
    }

    /** Values past the gauge's ends are shown at the end they passed. */
    public void setValue(float value, boolean animate) {
        this.value = Math.max(0f, Math.min(MAX, value));
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(shown, this.value);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shown = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            shown = this.value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight() * 2f) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        arc.set(left, inset, left + size, inset + size);
        canvas.drawArc(arc, 180f, 180f, false, track);
        canvas.drawArc(arc, 180f, 180f * shown / MAX, false, progress);
        canvas.drawText(String.valueOf(Math.round(value)), getWidth() / 2f, inset + size / 2f, text);
    }
}
