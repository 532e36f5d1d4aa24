package com.evtatra.dudu.activity;

import com.anim.core.Anim;
import com.anim.core.AnimListener;

class DuDuShowActivity$39 implements AnimListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$39(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Anim animation) {
    }

    @Override
    public void onAnimationEnd(Anim animation) {
        // The user info view goes GONE only when the animation ends. A cancel leaves it visible.
        this.this$0.duduUserInfoView.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Anim animation) {
    }

    @Override
    public void onAnimationRepeat(Anim animation) {
    }
}
