package com.evtatra.dudu.activity;

import android.util.Log;
import android.view.View;

class GiftsKeyboardHider implements Runnable {
    final DuDuShowActivity activity;

    GiftsKeyboardHider(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The height is logged before the view is hidden, while it still has its laid-out size.
     */
    public void run() {
        Log.d("DuDuShowActivity", "height = " + activity.giftsKeyboard.getHeight());
        activity.giftsKeyboard.setVisibility(View.GONE);
    }
}
