package com.evtatra.dudu.widget;

/**
 * What the singer info dialog's buttons ask the room to do.
 */
public interface SingerInfoDialog$SingerInfoCallBack {
    void onFollow();

    void onSecret();

    void onGift();
}
