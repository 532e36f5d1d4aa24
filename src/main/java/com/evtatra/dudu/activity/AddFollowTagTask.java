package com.evtatra.dudu.activity;

class AddFollowTagTask implements Runnable {
    final DuDuShowActivity activity;

    AddFollowTagTask(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mPushAgent != null) {
                // The tag is "follow" followed by the performer id. A failure, such as missing
                // performer info, is only printed.
                activity.mPushAgent.getTagManager().add("follow" + activity.mCurPerPerformerInfo.getPerformerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
