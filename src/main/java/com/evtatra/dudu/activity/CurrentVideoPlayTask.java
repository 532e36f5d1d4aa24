package com.evtatra.dudu.activity;

class CurrentVideoPlayTask implements Runnable {
    final DuDuShowActivity activity;

    CurrentVideoPlayTask(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * videoIndex must be a valid index into mVideoUrls here, or get throws.
     */
    public void run() {
        activity.player.play(activity.mVideoUrls.get(activity.videoIndex).getUrl());
    }
}
