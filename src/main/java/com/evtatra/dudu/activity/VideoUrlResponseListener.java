package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduVideoBean;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.utils.WifiToast;

class VideoUrlResponseListener implements ResponseListener<DuduVideoBean> {
    final DuDuShowActivity activity;

    VideoUrlResponseListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a code 0 reply is used. It replaces the URL list, restarts at index 0, and plays using
     * the stored mobile data setting, which defaults to false.
     */
    public void onResponse(DuduVideoBean response) {
        try {
            if (response != null && response.getCode() == 0) {
                activity.mVideoUrls = response.getData().getUrls();
                activity.videoIndex = 0;
                activity.playLiveVideo(SPController.getInstance().getValue("setting_play_video_key", false));
            } else {
                WifiToast.showShort("落地页请求已过期");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void onErrorResponse(String message) {
    }
}
