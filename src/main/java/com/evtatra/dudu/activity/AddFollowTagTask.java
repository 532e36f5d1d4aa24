package com.evtatra.dudu.activity;

class AddFollowTagTask implements Runnable {
    final /* synthetic */ DuDuShowActivity this$0;

    AddFollowTagTask(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            if (this.this$0.mPushAgent != null) {
                // The tag is "follow" followed by the performer id. A failure, such as missing
                // performer info, is only printed.
                this.this$0.mPushAgent.getTagManager().add("follow" + this.this$0.mCurPerPerformerInfo.getPerformerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
