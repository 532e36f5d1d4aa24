package com.evtatra.dudu.activity;

import android.view.View;

/**
 * Click handler that hides the gifts keyboard through giftsViewPopdown.
 */
class GiftsKeyboardCloseListener implements View.OnClickListener {
    final DuDuShowActivity activity;

    GiftsKeyboardCloseListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.giftsViewPopdown();
    }
}
