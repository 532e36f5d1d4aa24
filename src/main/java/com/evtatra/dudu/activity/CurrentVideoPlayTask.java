package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduVideoBean;

class CurrentVideoPlayTask implements Runnable {
    final DuDuShowActivity activity;

    CurrentVideoPlayTask(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * videoIndex must be a valid index into mVideoUrls here, or get throws.
     */
    public void run() {
        activity.player.play(((DuduVideoBean.DataEntity.UrlsEntity) activity.mVideoUrls.get(activity.videoIndex)).getUrl());
    }
}
