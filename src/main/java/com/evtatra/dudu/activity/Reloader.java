/*
 * Reloads the activity's web view once, five seconds after resume(), unless pause() removes the
 * pending message first.
 */
package com.evtatra.dudu.activity;

import android.os.Handler;
import android.os.Message;

class Reloader extends Handler {
    final DuDuShowActivity activity;

    Reloader(DuDuShowActivity activity) {
        this.activity = activity;
    }

    void resume() {
        // Calling resume() again while a reload is pending does not queue a second one.
        if (!hasMessages(0)) {
            sendEmptyMessageDelayed(0, 5000);
        }
    }

    void pause() {
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.webView != null) {
            activity.webView.reload();
        }
    }
}
