package com.evtatra.dudu.activity;

import com.evtatra.dudu.giraffeplayer.GiraffePlayer;

class PlayerTapUpListener implements GiraffePlayer.SingleTapUpListener {
    final DuDuShowActivity activity;

    PlayerTapUpListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * While the soft keyboard or emoticon panel is open, a tap only closes it and does nothing
     * else.
     */
    public void tapUp(GiraffePlayer.SingleTapUpCallback callback) {
        if (activity.ekBar.isSoftKeyboardPop() || activity.ekBar.isEmoticonPop()) {
            activity.ekBar.reset();
            return;
        }
        if (callback != null) {
            callback.callback();
        }
        // While the player is showing, queued marquee items are dropped and the marquee ends.
        // bMarqueeEnd makes the next showMarquee parse fresh data instead of resuming.
        if (activity.player.isShow()) {
            if (activity.mMapList != null) {
                activity.mMapList.clear();
            }
            activity.quiteMarqueeAnim();
            activity.bMarqueeEnd = true;
        }
    }
}
