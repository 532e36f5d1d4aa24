package com.evtatra.dudu.activity;

import android.view.View;

class ChatSecretCloseListener implements View.OnClickListener {
    final /* synthetic */ DuDuShowActivity this$0;

    ChatSecretCloseListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Any click on this view closes the secret-chat panel through the activity.
        this.this$0.chatSecretViewPopdown();
    }
}
