package com.evtatra.publics.wifi.utils;

/**
 * A network the user tried to join (a WifiDbController table): nIndex counts the tries; serverFlag
 * stays 0 until the record is synced.
 */
public class TryWifiInfo {

    private int id;
    private String ssid;
    private int serverFlag;
    private int nIndex;

    public TryWifiInfo() {
    }

    public TryWifiInfo(String ssid, int nIndex) {
        this.ssid = ssid;
        this.nIndex = nIndex;
    }

    public String getSsid() {
        return ssid;
    }

    public int getnIndex() {
        return nIndex;
    }
}
