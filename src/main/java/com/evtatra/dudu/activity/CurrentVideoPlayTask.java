package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduVideoBean;

class CurrentVideoPlayTask implements Runnable {
    final DuDuShowActivity this$0;

    CurrentVideoPlayTask(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * videoIndex must be a valid index into mVideoUrls here, or get throws.
     */
    public void run() {
        this.this$0.player.play(((DuduVideoBean.DataEntity.UrlsEntity) this.this$0.mVideoUrls.get(this.this$0.videoIndex)).getUrl());
    }
}
