package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.FollowSingerBean;
import com.evtatra.dudu.fragment.FollowFragment;
import com.evtatra.dudu.utils.DuduUserSP;

class UnfollowConfirmListener implements FollowFragment.IOnClickListener {
    final DuDuShowActivity this$0;

    UnfollowConfirmListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Does nothing without a player. A uid of 0 starts registration instead of unfollowing, so the
     * user has to confirm again.
     */
    public void onConfirm() {
        if (this.this$0.player != null) {
            if (DuduUserSP.getInstance().getUid() == 0) {
                this.this$0.registerModel.registerDudu(DuduUserSP.getInstance().getUid());
                return;
            }
            FollowSingerBean followSinger = new FollowSingerBean();
            followSinger.setOpCode(1);
            // Sends a FollowSingerBean with op code 1 to the page, then refreshes the follow
            // views.
            this.this$0.sendJsonToJS("MsgToPhone.ToS_follow_singer", this.this$0.mGson.toJson(followSinger));
            this.this$0.unFollowRefresh();
        }
    }

    public void onCancel() {
    }
}
