/*
 * Reserves space below every item through getItemOffsets and paints the divider drawable into that
 * space in onDraw. The divider spans the list's width between its left and right padding. Each
 * child's divider is placed just below that child's bottom margin.
 */
package com.evtatra.universal.window;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below each item of a VERTICAL (1) RecyclerView list, the only orientation the
 * callers pass. The default divider is the theme's listDivider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    private final Drawable divider;
    private int dividerHeight;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, themeDivider(context));
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        // A drawable with no intrinsic height (-1) or a height of 0 still gets 1 pixel; with no
        // drawable, no space is reserved.
        dividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    private static Drawable themeDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    /** The divider's thickness in pixels. */
    public void setDividerHeight(int height) {
        // Read by the next getItemOffsets and onDraw calls, so it changes both the reserved space
        // and the drawn height.
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the item's bottom margin, where the space reserved by
            // getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), top + dividerHeight);
            divider.draw(c);
        }
    }
}
