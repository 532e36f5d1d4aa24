/*
 * Read-only holder for one parsed chat line: the message, the sender's nick and two star values.
 */
package com.evtatra.dudu.bean;

/**
 * A public chat line from the page (ToP_public_chat).
 */
public class PublicChatBean {
    private String msg;
    private String userNick;
    private int wealthStar;
    private int weekStar;

    public String getMsg() {
        return msg;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getWealthStar() {
        return wealthStar;
    }

    public int getWeekStar() {
        return weekStar;
    }

    /**
     * Leaves out both star fields, so two lines that differ only in their stars print the same.
     */
    @Override
    public String toString() {
        return "PublicChatBean{userNick=" + userNick + ", msg=" + msg + "}";
    }
}
