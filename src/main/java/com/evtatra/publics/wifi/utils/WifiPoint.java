package com.evtatra.publics.wifi.utils;

/**
 * A Wi-Fi access point as the app keeps it (a WifiDbController table). security: 0 open, 1 WEP,
 * 2 PSK, 3 EAP. rssi is Integer.MAX_VALUE while the point is missing from the last scan;
 * networkId is -1 until the point is saved in the device's networks.
 */
public class WifiPoint {

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private int id;
    private String ssid;
    private String bssid;
    private String password;
    private String passwordMinor;
    private String identity;
    private String anonymousIdentity;
    int security;
    private int rssi;
    private int networkId = -1;
    private long timeMillis;
    private String fromtype;

    public WifiPoint() {
    }

    public WifiPoint(String ssid, String bssid, int security) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.timeMillis = System.currentTimeMillis();
    }

    /** The security of a scan result's capabilities string, e.g. "[WPA2-PSK-CCMP][ESS]". */
    public static int securityOf(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        }
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        }
        if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return SECURITY_PSK;
        }
        if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordMinor() {
        return passwordMinor;
    }

    public String getIdentity() {
        return identity;
    }

    public String getAnonymousIdentity() {
        return anonymousIdentity;
    }

    public int getSecurity() {
        return security;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
