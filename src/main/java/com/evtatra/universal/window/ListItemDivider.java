package com.evtatra.universal.window;

import android.content.Context;

/**
 * The list divider under the name the follow list uses; it draws as DividerItemDecoration.
 */
public class ListItemDivider extends DividerItemDecoration {

    public ListItemDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
