package com.evtatra.dudu.activity;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer$SingleTapUpCallback;
import com.evtatra.dudu.giraffeplayer.GiraffePlayer$SingleTapUpListener;

class PlayerTapUpListener implements GiraffePlayer$SingleTapUpListener {
    final DuDuShowActivity this$0;

    PlayerTapUpListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * While the soft keyboard or emoticon panel is open, a tap only closes it and does nothing
     * else.
     */
    public void tapUp(GiraffePlayer$SingleTapUpCallback callback) {
        if (this.this$0.ekBar.isSoftKeyboardPop() || this.this$0.ekBar.isEmoticonPop()) {
            this.this$0.ekBar.reset();
            return;
        }
        if (callback != null) {
            callback.callback();
        }
        // While the player is showing, queued marquee items are dropped and the marquee ends.
        // bMarqueeEnd makes the next showMarquee parse fresh data instead of resuming.
        if (this.this$0.player.isShow()) {
            if (this.this$0.mMapList != null) {
                this.this$0.mMapList.clear();
            }
            this.this$0.quiteMarqueeAnim();
            this.this$0.bMarqueeEnd = true;
        }
    }
}
