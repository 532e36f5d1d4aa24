/*
 * Gives DuDuShowActivity a size-change listener whose callback does nothing, so resizes of the
 * keyboard widget cause no reaction.
 */
package com.evtatra.dudu.activity;

import com.wifi.keyboard.widget.OnSizeChangedListener;

class NoOpSizeChangedListener implements OnSizeChangedListener {
    final DuDuShowActivity activity;

    NoOpSizeChangedListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Size changes are deliberately ignored.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
