package com.evtatra.dudu.activity;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer$OnErrorListener;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.controller.SPController;

class PlayerErrorListener implements GiraffePlayer$OnErrorListener {
    final DuDuShowActivity this$0;

    PlayerErrorListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * The error codes are not inspected; every error counts as a failed URL.
     */
    public void onError(int code, int errorCode) {
        EventLogger.logEvent("event_dudu_play_error");
        if (this.this$0.mVideoUrls == null || this.this$0.mVideoUrls.size() <= 0) {
            this.this$0.RequestRecommendAvatars();
            return;
        }
        // Try the next stream URL; show recommendations once all have failed
        this.this$0.videoIndex = this.this$0.videoIndex + 1;
        // With three URLs, an error on index 2 moves it to 3, which is out of range, so
        // recommendations are requested instead of another play.
        if (this.this$0.videoIndex < this.this$0.mVideoUrls.size()) {
            this.this$0.playLiveVideo(SPController.getInstance().getValue("setting_play_video_key", false));
        } else {
            this.this$0.RequestRecommendAvatars();
        }
    }
}
