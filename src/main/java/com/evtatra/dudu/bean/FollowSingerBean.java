package com.evtatra.dudu.bean;

/**
 * The room page's follow command: opCode 0 follows, 1 unfollows the singer performerId.
 */
public class FollowSingerBean {

    private int opCode;
    private int performerId;

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public void setPerformerId(int performerId) {
        this.performerId = performerId;
    }
}
