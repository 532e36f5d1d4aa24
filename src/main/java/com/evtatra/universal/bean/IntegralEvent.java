package com.evtatra.universal.bean;

/**
 * EventBus event: the account's points and free time (minutes) changed to these values.
 */
public class IntegralEvent {
    private final int integral;
    private final int surplusTime;

    public IntegralEvent(int integral, int surplusTime) {
        this.integral = integral;
        this.surplusTime = surplusTime;
    }

    public int getIntegral() {
        return integral;
    }

    public int getSurplusTime() {
        return surplusTime;
    }
}
