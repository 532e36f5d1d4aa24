package com.evtatra.dudu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A panel that slides up over the room and down again. The room animates its content view;
 * subclasses name that view, by default the first child.
 */
public class DuduPopView extends RelativeLayout {

    public DuduPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
