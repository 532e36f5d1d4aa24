/*
 * Hides DuDuShowActivity's user info view when run. Because it changes a view, it must run on the
 * UI thread.
 */
package com.evtatra.dudu.activity;

import android.view.View;

class UserInfoViewHider implements Runnable {
    final DuDuShowActivity activity;

    UserInfoViewHider(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the view's height before setting it GONE.
        activity.duduUserInfoView.getHeight();
        activity.duduUserInfoView.setVisibility(View.GONE);
    }
}
