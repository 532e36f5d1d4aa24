package com.evtatra.dudu.activity;

import android.view.View;

class DuDuShowActivity$3 implements View.OnClickListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$3(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Any click on this view closes the secret-chat panel through the activity.
        this.this$0.chatSecretViewPopdown();
    }
}
