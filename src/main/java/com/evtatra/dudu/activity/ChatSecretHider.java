package com.evtatra.dudu.activity;

import android.util.Log;

class ChatSecretHider implements Runnable {
    final /* synthetic */ DuDuShowActivity this$0;

    ChatSecretHider(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this != null) {
            // Logs the view's height, then removes the view from layout with GONE.
            Log.d("DuDuShowActivity", "height = " + this.this$0.viewChatSecret.getHeight());
            this.this$0.viewChatSecret.setVisibility(8);
        }
    }
}
