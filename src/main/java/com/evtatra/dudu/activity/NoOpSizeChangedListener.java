package com.evtatra.dudu.activity;

import com.wifi.keyboard.widget.OnSizeChangedListener;

class NoOpSizeChangedListener implements OnSizeChangedListener {
    final /* synthetic */ DuDuShowActivity this$0;

    NoOpSizeChangedListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Size changes are deliberately ignored.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
