package com.evtatra.publics.wifi.utils;

import android.net.wifi.WifiManager;

/**
 * SSIDs as WifiManager gives and takes them: quoted when they are UTF-8 text.
 */
public class WifiNameUtils {

    /** The SSID without its surrounding quotes; null gives "". */
    public static String formatSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** True for the placeholder WifiManager reports while no network is associated. */
    public static boolean isUnknownSsid(String ssid) {
        return WifiManager.UNKNOWN_SSID.equals(ssid) || "0x".equals(ssid);
    }

    /** The SSID in quotes, as WifiConfiguration takes it. */
    public static String encode(String ssid) {
        return "\"" + ssid + "\"";
    }
}
