/*
 * After the rows are drawn, asks a sectioned adapter for the header view of the section that holds
 * the first visible item, measures it to the list's inner width and draws it on top at the top
 * padding. If a later visible row is a section header whose top is closer than the pinned header's
 * height, the pinned header is shifted up by the difference, so the incoming header pushes it out.
 * The same header view is handed back to the adapter as convertView on each frame.
 */
package com.evtatra.universal.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned while its items scroll under
 * it; the next section's header pushes it up when it arrives.
 */
public class PinnedHeaderListView extends ListView {

    /** What the list asks of a sectioned adapter to pin its headers. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // The list's own header views are subtracted so that first indexes the adapter; it goes
        // negative while such a header view is still at the top, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!(adapter instanceof PinnedSectionedHeaderAdapter) || first < 0 || getChildCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        if (first >= count) {
            return;
        }
        PinnedSectionedHeaderAdapter sections = (PinnedSectionedHeaderAdapter) adapter;
        pinnedHeader = sections.getSectionHeaderView(sections.getSectionForPosition(first),
                pinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedHeader.getMeasuredHeight();
        pinnedHeader.layout(0, 0, width, height);
        int offset = 0;
        for (int i = 1; i < getChildCount() && first + i < count; i++) {
            if (sections.isSectionHeader(first + i)) {
                // Example: a pinned height of 40 and the next header row's top at 25 give an
                // offset of -15, lifting the pinned header by 15 pixels; a top at 60 gives 0.
                offset = Math.min(0, getChildAt(i).getTop() - height);
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
