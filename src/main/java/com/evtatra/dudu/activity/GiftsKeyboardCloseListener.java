package com.evtatra.dudu.activity;

import android.view.View;

/**
 * Click handler that hides the gifts keyboard through giftsViewPopdown.
 */
class GiftsKeyboardCloseListener implements View.OnClickListener {
    final DuDuShowActivity this$0;

    GiftsKeyboardCloseListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    public void onClick(View view) {
        this.this$0.giftsViewPopdown();
    }
}
