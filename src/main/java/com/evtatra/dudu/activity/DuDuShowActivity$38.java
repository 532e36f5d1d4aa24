package com.evtatra.dudu.activity;

import com.anim.core.Anim;
import com.anim.core.AnimListener;
import com.evtatra.dudu.adapter.PublicChatItem;

class DuDuShowActivity$38 implements AnimListener {
    final /* synthetic */ PublicChatItem val$chatItem;
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$38(DuDuShowActivity this$0, PublicChatItem publicChatItem) {
        this.this$0 = this$0;
        this.val$chatItem = publicChatItem;
    }

    @Override
    public void onAnimationStart(Anim animation) {
        // The chat item is captured when the listener is built. The info view is filled as the
        // animation starts, so it appears already populated.
        this.this$0.duduUserInfoView.setUserInfo(this.val$chatItem);
    }

    @Override
    public void onAnimationEnd(Anim animation) {
    }

    @Override
    public void onAnimationCancel(Anim animation) {
    }

    @Override
    public void onAnimationRepeat(Anim animation) {
    }
}
