package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.DuduVideoBean;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.utils.WifiToast;

class VideoUrlResponseListener implements ResponseListener<DuduVideoBean> {
    final DuDuShowActivity this$0;

    VideoUrlResponseListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Only a code 0 reply is used. It replaces the URL list, restarts at index 0, and plays using
     * the stored mobile data setting, which defaults to false.
     */
    public void onResponse(DuduVideoBean response) {
        try {
            if (response != null && response.getCode() == 0) {
                this.this$0.mVideoUrls = response.getData().getUrls();
                this.this$0.videoIndex = 0;
                this.this$0.playLiveVideo(SPController.getInstance().getValue("setting_play_video_key", false));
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
