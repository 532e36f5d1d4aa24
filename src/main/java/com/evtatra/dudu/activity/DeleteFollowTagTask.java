package com.evtatra.dudu.activity;

class DeleteFollowTagTask implements Runnable {
    final DuDuShowActivity activity;

    DeleteFollowTagTask(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mPushAgent != null) {
                // This must build the same "follow" + id string as the add, or the tag stays
                // registered.
                activity.mPushAgent.getTagManager().delete("follow" + activity.mCurPerPerformerInfo.getPerformerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
