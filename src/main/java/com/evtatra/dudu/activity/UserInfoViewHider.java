package com.evtatra.dudu.activity;

class UserInfoViewHider implements Runnable {
    final /* synthetic */ DuDuShowActivity this$0;

    UserInfoViewHider(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this != null) {
            // Reads the view's height before setting it GONE.
            this.this$0.duduUserInfoView.getHeight();
            this.this$0.duduUserInfoView.setVisibility(8);
        }
    }
}
