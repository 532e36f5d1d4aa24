package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;
import com.evtatra.dudu.adapter.PublicChatItem;

class UserInfoPopupListener implements Animator.AnimatorListener {
    final /* synthetic */ PublicChatItem val$chatItem;
    final /* synthetic */ DuDuShowActivity this$0;

    UserInfoPopupListener(DuDuShowActivity this$0, PublicChatItem publicChatItem) {
        this.this$0 = this$0;
        this.val$chatItem = publicChatItem;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The chat item is captured when the listener is built. The info view is filled as the
        // animation starts, so it appears already populated.
        this.this$0.duduUserInfoView.setUserInfo(this.val$chatItem);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
