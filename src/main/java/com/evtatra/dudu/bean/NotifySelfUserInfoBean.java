package com.evtatra.dudu.bean;

/**
 * The own user's info the page sends on entering a room (ToP_NotifySelfUserInfo).
 */
public class NotifySelfUserInfoBean {
    private long userid;
    private String nick;
    private String identity;
    private int wealthLevel;
    private int wealthStar;

    public long getUserid() {
        return userid;
    }

    public String getNick() {
        return nick;
    }

    public String getIdentity() {
        return identity;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getWealthStar() {
        return wealthStar;
    }
}
