package com.evtatra.dudu.activity;

import android.view.View;

class ChatSecretCloseListener implements View.OnClickListener {
    final DuDuShowActivity activity;

    ChatSecretCloseListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click on this view closes the secret-chat panel through the activity.
        activity.chatSecretViewPopdown();
    }
}
