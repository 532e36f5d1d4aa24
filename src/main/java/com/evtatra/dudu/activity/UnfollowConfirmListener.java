package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.FollowSingerBean;
import com.evtatra.dudu.fragment.FollowFragment;
import com.evtatra.dudu.utils.DuduUserSP;

class UnfollowConfirmListener implements FollowFragment.IOnClickListener {
    final DuDuShowActivity activity;

    UnfollowConfirmListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing without a player. A uid of 0 starts registration instead of unfollowing, so the
     * user has to confirm again.
     */
    public void onConfirm() {
        if (activity.player != null) {
            if (DuduUserSP.getInstance().getUid() == 0) {
                activity.registerModel.registerDudu(DuduUserSP.getInstance().getUid());
                return;
            }
            FollowSingerBean followSinger = new FollowSingerBean();
            followSinger.setOpCode(1);
            // Sends a FollowSingerBean with op code 1 to the page, then refreshes the follow
            // views.
            activity.sendJsonToJS("MsgToPhone.ToS_follow_singer", activity.mGson.toJson(followSinger));
            activity.unFollowRefresh();
        }
    }

    public void onCancel() {
    }
}
