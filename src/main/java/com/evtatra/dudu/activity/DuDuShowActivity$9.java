package com.evtatra.dudu.activity;

import com.wifi.keyboard.widget.OnSizeChangedListener;

class DuDuShowActivity$9 implements OnSizeChangedListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$9(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Size changes are deliberately ignored.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
