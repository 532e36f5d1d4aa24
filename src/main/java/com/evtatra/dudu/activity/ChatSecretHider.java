package com.evtatra.dudu.activity;

import android.util.Log;
import android.view.View;

class ChatSecretHider implements Runnable {
    final DuDuShowActivity activity;

    ChatSecretHider(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Logs the view's height, then removes the view from layout with GONE.
        Log.d("DuDuShowActivity", "height = " + activity.viewChatSecret.getHeight());
        activity.viewChatSecret.setVisibility(View.GONE);
    }
}
