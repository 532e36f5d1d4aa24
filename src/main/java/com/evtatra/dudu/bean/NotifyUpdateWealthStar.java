package com.evtatra.dudu.bean;

/**
 * A wealth level/star rise announced in the room (ToP_NotifyUpdateWealthStar).
 */
public class NotifyUpdateWealthStar {
    private int wealthLevel;
    private int wealthStar;

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getWealthStar() {
        return wealthStar;
    }
}
