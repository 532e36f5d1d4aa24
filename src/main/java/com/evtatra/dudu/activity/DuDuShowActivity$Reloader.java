package com.evtatra.dudu.activity;

import android.os.Handler;
import android.os.Message;

class DuDuShowActivity$Reloader extends Handler {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$Reloader(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    void resume() {
        // This schedules a single reload after 5000 ms, and repeated calls never stack a second
        // one. handleMessage does not reschedule, so each resume gives at most one reload.
        if (!hasMessages(0)) {
            sendEmptyMessageDelayed(0, 5000);
        }
    }

    void pause() {
        // This cancels a pending reload that has not yet fired.
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.this$0.webView != null) {
            this.this$0.webView.reload();
        }
    }
}
