package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.controller.SPController;

class MobileDataDialogListener implements DuDuCommonDialog.IOnClickListener {
    final DuDuShowActivity activity;

    MobileDataDialogListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Storing true makes later playLiveVideo calls get true from setting_play_video_key, so this
     * dialog's choice persists.
     */
    public void onConfirm() {
        EventLogger.logEvent("event_dudu_show_mobile_flow_dialog_confirm");
        SPController.getInstance().putValue("setting_play_video_key", true);
        if (activity.player != null) {
            activity.player.setVisibility(View.VISIBLE);
            // Guards the get: with 2 URLs and videoIndex 2, nothing is played.
            if (activity.mVideoUrls != null && activity.mVideoUrls.size() > activity.videoIndex) {
                activity.player.play(activity.mVideoUrls.get(activity.videoIndex).getUrl());
            }
        }
    }

    /**
     * Cancel closes the activity and leaves the stored setting unchanged.
     */
    public void onCancel() {
        EventLogger.logEvent("event_dudu_show_mobile_flow_dialog_cancel");
        activity.finish();
    }
}
