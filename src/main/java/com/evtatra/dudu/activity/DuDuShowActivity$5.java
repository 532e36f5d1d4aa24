package com.evtatra.dudu.activity;

class DuDuShowActivity$5 implements Runnable {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$5(DuDuShowActivity this$0) {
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
