package com.evtatra.dudu.activity;

import com.anim.core.Anim;
import com.anim.core.AnimListener;

class DuDuShowActivity$37 implements AnimListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$37(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Anim animation) {
    }

    @Override
    public void onAnimationEnd(Anim animation) {
        // The secret-chat container goes GONE only after the animation ends, not on cancel.
        this.this$0.rlChatSecret.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Anim animation) {
    }

    @Override
    public void onAnimationRepeat(Anim animation) {
    }
}
