/*
 * Flattens sections into one list in which each section takes one header row followed by
 * getCountForSection items. It maps each flat position back to a section and an index within it by
 * walking the sections from 0. The final getCount, getItem, getItemId and getView route through
 * that mapping to the per-section methods; header rows get their own view type and cannot be
 * clicked. Every lookup rescans the sections, so each one costs time in proportion to the section
 * count.
 */
package com.evtatra.universal.widget.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections, each a header row followed by its items. Subclasses answer per
 * section; this class maps the flat list positions to them. Sections are numbered 0 to
 * getSectionCount()-1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter
        implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        // Example: sections of 2 and 3 items give (1+2) + (1+3) = 7 rows.
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public final long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, inSection, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            start += 1 + getCountForSection(section);
            if (position < start) {
                return section;
            }
        }
        // A position past the end falls to the last section; with no sections this returns -1.
        return getSectionCount() - 1;
    }

    /** The item's index within its section, or -1 for the section's header row. */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int next = start + 1 + getCountForSection(section);
            if (position < next) {
                // Example with sections of 2 and 3 items: position 0 gives -1 (header of section
                // 0), 2 gives 1, 3 gives -1 (header of section 1) and 5 gives 1.
                return position - start - 1;
            }
            start = next;
        }
        // Positions past the end also return -1, so isSectionHeader reports them as headers.
        return -1;
    }
}
