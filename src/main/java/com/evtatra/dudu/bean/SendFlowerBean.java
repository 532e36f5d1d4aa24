package com.evtatra.dudu.bean;

/**
 * A free flower: posted on the bus when the flower button is tapped, and sent to the page as
 * ToS_sendFlower.
 */
public class SendFlowerBean {
    private int userid;
    private int dwPerformerId;
    private int wdFlower;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setDwPerformerId(int dwPerformerId) {
        this.dwPerformerId = dwPerformerId;
    }

    public void setWdFlower(int wdFlower) {
        this.wdFlower = wdFlower;
    }
}
