/*
 * Plain holder for the account values the server sends. Every field has a getter, and all but
 * telNumber have a setter, so telNumber keeps whatever value the object was filled with.
 */
package com.evtatra.universal.bean;

/**
 * The signed-in Wi-Fi account as the account server returns it (JSON keys = field names). Also
 * posted on the EventBus when the user signs in.
 */
public class UserInfoBean {
    /**
     * A key missing from the answer leaves its field at its default: 0 for the ints, 0L for
     * luck_time and null for the strings.
     */
    private int acc_points;
    private int surplus_time;
    private int used_time;
    /**
     * The only long field, so a number beyond int range fits here where it would not fit the other
     * counts.
     */
    private long luck_time;
    private String uid;
    private String cid;
    private String wifitoken;
    /**
     * telNumber has no setter in this class.
     */
    private String telNumber;
    private int wifiintuid;

    public int getAcc_points() {
        return acc_points;
    }

    public void setAcc_points(int acc_points) {
        this.acc_points = acc_points;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public int getUsed_time() {
        return used_time;
    }

    public void setUsed_time(int used_time) {
        this.used_time = used_time;
    }

    public long getLuck_time() {
        return luck_time;
    }

    public void setLuck_time(long luck_time) {
        this.luck_time = luck_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getWifitoken() {
        return wifitoken;
    }

    public void setWifitoken(String wifitoken) {
        this.wifitoken = wifitoken;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public int getWifiintuid() {
        return wifiintuid;
    }

    public void setWifiintuid(int wifiintuid) {
        this.wifiintuid = wifiintuid;
    }
}
