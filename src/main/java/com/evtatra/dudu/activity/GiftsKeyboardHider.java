package com.evtatra.dudu.activity;

import android.util.Log;

class GiftsKeyboardHider implements Runnable {
    final DuDuShowActivity this$0;

    GiftsKeyboardHider(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * The height is logged before the view is hidden, while it still has its laid-out size; 8 is
     * View.GONE.
     */
    public void run() {
        if (this != null) {
            Log.d("DuDuShowActivity", "height = " + this.this$0.giftsKeyboard.getHeight());
            this.this$0.giftsKeyboard.setVisibility(8);
        }
    }
}
