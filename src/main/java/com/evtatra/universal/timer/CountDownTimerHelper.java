package com.evtatra.universal.timer;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread: onTick every countDownInterval with the time left, then
 * onFinish; cancel stops it. The platform's CountDownTimer does the timing.
 */
public abstract class CountDownTimerHelper extends CountDownTimer {

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
