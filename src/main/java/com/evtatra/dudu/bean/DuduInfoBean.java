package com.evtatra.dudu.bean;

/**
 * The live-show account kept in DuduUserSP: user id, token and the register URL.
 */
public class DuduInfoBean {
    private int duduid;
    private int dudutoken;
    private String duduregurl;

    public int getDuduid() {
        return duduid;
    }

    public void setDuduid(int duduid) {
        this.duduid = duduid;
    }

    public int getDudutoken() {
        return dudutoken;
    }

    public void setDudutoken(int dudutoken) {
        this.dudutoken = dudutoken;
    }

    public String getDuduregurl() {
        return duduregurl;
    }

    public void setDuduregurl(String duduregurl) {
        this.duduregurl = duduregurl;
    }
}
