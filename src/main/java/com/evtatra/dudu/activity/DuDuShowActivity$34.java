package com.evtatra.dudu.activity;

import com.anim.core.Anim;
import com.anim.core.AnimListener;

class DuDuShowActivity$34 implements AnimListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$34(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Anim animation) {
    }

    @Override
    public void onAnimationEnd(Anim animation) {
        // The secret-chat view goes GONE only after the animation ends. Cancelling leaves it
        // visible.
        this.this$0.viewChatSecret.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Anim animation) {
    }

    @Override
    public void onAnimationRepeat(Anim animation) {
    }
}
