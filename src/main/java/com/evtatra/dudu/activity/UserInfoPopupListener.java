package com.evtatra.dudu.activity;

import com.nineoldandroids.animation.Animator;
import com.evtatra.dudu.adapter.PublicChatItem;

class UserInfoPopupListener implements Animator.AnimatorListener {
    final PublicChatItem chatItem;
    final DuDuShowActivity activity;

    UserInfoPopupListener(DuDuShowActivity activity, PublicChatItem publicChatItem) {
        this.activity = activity;
        this.chatItem = publicChatItem;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The chat item is captured when the listener is built. The info view is filled as the
        // animation starts, so it appears already populated.
        activity.duduUserInfoView.setUserInfo(chatItem);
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
