package com.evtatra.dudu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.utils.NetworkUtil;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

class ConnectivityChangeReceiver extends BroadcastReceiver {
    final DuDuShowActivity activity;

    ConnectivityChangeReceiver(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity-change broadcasts are handled; every other action is ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            int netType = NetworkUtil.checkNetworkInfoNew(context);
            // With the saved setting on, or netType 1, playback goes ahead without asking. Every
            // other case falls through to the prompt or toast below.
            if (SPController.getInstance().getValue("setting_play_video_key", false) || netType == 1) {
                if (activity.commonDialog != null && activity.commonDialog.isShowing()) {
                    activity.commonDialog.dismiss();
                }
                // With the setting on, type 2 still plays but shows a toast first.
                if (netType == 2) {
                    WifiToast.showShort(R.string.use_mobile_play_video);
                }
                // Only a stopped player is restarted. The URL is played only when mVideoUrls holds
                // an entry at videoIndex.
                if (activity.player != null && !activity.player.isPlaying()) {
                    activity.player.setVisibility(View.VISIBLE);
                    if (activity.mVideoUrls != null && activity.mVideoUrls.size() > activity.videoIndex) {
                        activity.player.play(activity.mVideoUrls.get(activity.videoIndex).getUrl());
                        return;
                    }
                    return;
                }
                return;
            }
            // Without the setting, type 2 shows the confirm dialog and pauses playback. Type 0
            // only shows an error toast, and other types do nothing.
            if (netType == 2) {
                EventLogger.logEvent("event_dudu_show_mobile_flow_dialog");
                activity.showMessageDialog(new MobileDataDialogListener(activity), activity.getString(R.string.dudu_net_change_title), activity.getString(R.string.dudu_net_change_message), activity.getString(R.string.try_600), activity.getString(R.string.dudu_net_btn_continue));
                if (activity.player != null) {
                    activity.player.pause();
                }
            } else if (netType == 0) {
                WifiToast.showShort(R.string.network_error);
            }
        }
    }
}
