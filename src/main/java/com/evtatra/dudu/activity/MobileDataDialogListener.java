package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.bean.DuduVideoBean;
import com.evtatra.dudu.widget.DuDuCommonDialog$IOnClickListener;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.controller.SPController;

class MobileDataDialogListener implements DuDuCommonDialog$IOnClickListener {
    final DuDuShowActivity this$0;

    MobileDataDialogListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Storing true makes later playLiveVideo calls get true from setting_play_video_key, so this
     * dialog's choice persists.
     */
    public void onConfirm() {
        EventLogger.logEvent("event_dudu_show_mobile_flow_dialog_confirm");
        SPController.getInstance().putValue("setting_play_video_key", true);
        if (this.this$0.player != null) {
            this.this$0.player.setVisibility(View.VISIBLE);
            // Guards the get: with 2 URLs and videoIndex 2, nothing is played.
            if (this.this$0.mVideoUrls != null && this.this$0.mVideoUrls.size() > this.this$0.videoIndex) {
                this.this$0.player.play(((DuduVideoBean.DataEntity.UrlsEntity) this.this$0.mVideoUrls.get(this.this$0.videoIndex)).getUrl());
            }
        }
    }

    /**
     * Cancel closes the activity and leaves the stored setting unchanged.
     */
    public void onCancel() {
        EventLogger.logEvent("event_dudu_show_mobile_flow_dialog_cancel");
        this.this$0.finish();
    }
}
