package com.evtatra.universal.bean;

/**
 * A Wi-Fi track (a WifiDbController table): one stay on a network, with the bytes it received
 * (the mobile data it saved), where and when it began.
 */
public class TrackInfo {

    /** The address text when no location is known. */
    public static final String NO_ADDRESS = "未找到位置";

    private int id;
    private String wifiName;
    private String wifiMAC;
    private long rxBytes;
    private String address;
    private long startTimeMillis;

    public TrackInfo() {
    }

    public TrackInfo(String wifiName, String wifiMAC, long rxBytes, String address, long startTimeMillis) {
        this.wifiName = wifiName;
        this.wifiMAC = wifiMAC;
        this.rxBytes = rxBytes;
        this.address = address;
        this.startTimeMillis = startTimeMillis;
    }

    public int getId() {
        return id;
    }

    public String getWifiName() {
        return wifiName;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public String getAddress() {
        return address;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }
}
