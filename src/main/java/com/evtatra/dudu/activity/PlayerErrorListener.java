package com.evtatra.dudu.activity;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.controller.SPController;

class PlayerErrorListener implements GiraffePlayer.OnErrorListener {
    final DuDuShowActivity activity;

    PlayerErrorListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The error codes are not inspected; every error counts as a failed URL.
     */
    public void onError(int code, int errorCode) {
        EventLogger.logEvent("event_dudu_play_error");
        if (activity.mVideoUrls == null || activity.mVideoUrls.size() <= 0) {
            activity.RequestRecommendAvatars();
            return;
        }
        // Try the next stream URL; show recommendations once all have failed
        activity.videoIndex = activity.videoIndex + 1;
        // With three URLs, an error on index 2 moves it to 3, which is out of range, so
        // recommendations are requested instead of another play.
        if (activity.videoIndex < activity.mVideoUrls.size()) {
            activity.playLiveVideo(SPController.getInstance().getValue("setting_play_video_key", false));
        } else {
            activity.RequestRecommendAvatars();
        }
    }
}
