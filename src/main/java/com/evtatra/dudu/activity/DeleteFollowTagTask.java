package com.evtatra.dudu.activity;

class DeleteFollowTagTask implements Runnable {
    final /* synthetic */ DuDuShowActivity this$0;

    DeleteFollowTagTask(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            if (this.this$0.mPushAgent != null) {
                // This must build the same "follow" + id string as the add, or the tag stays
                // registered.
                this.this$0.mPushAgent.getTagManager().delete("follow" + this.this$0.mCurPerPerformerInfo.getPerformerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
