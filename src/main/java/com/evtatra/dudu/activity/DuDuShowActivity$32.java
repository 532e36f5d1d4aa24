package com.evtatra.dudu.activity;

import com.anim.core.Anim;
import com.anim.core.AnimListener;

class DuDuShowActivity$32 implements AnimListener {
    final /* synthetic */ DuDuShowActivity this$0;

    DuDuShowActivity$32(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAnimationStart(Anim animation) {
    }

    @Override
    public void onAnimationEnd(Anim animation) {
        // The gift keyboard goes GONE only when the closing animation ends. onAnimationCancel does
        // nothing here.
        this.this$0.giftsKeyboard.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Anim animation) {
    }

    @Override
    public void onAnimationRepeat(Anim animation) {
    }
}
