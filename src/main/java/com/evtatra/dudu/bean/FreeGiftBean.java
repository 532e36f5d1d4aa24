/*
 * Plain holder for one free-flower chat row: the sender's nick, the singer's name and the flower
 * count, each filled by its setter.
 */
package com.evtatra.dudu.bean;

/**
 * A chat row for a free flower sent by the own user.
 */
public class FreeGiftBean {
    private String userNick;
    private String singerName;
    /**
     * Stays 0 until setItemnum is called.
     */
    private int itemnum;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }
}
