package com.evtatra.publics.common;

/**
 * Checks on SSIDs as WifiManager reports them.
 */
public class SsidChecker {

    /** A hidden network reports an empty SSID, or one of NUL characters. */
    public static boolean isHidden(String ssid) {
        if (ssid == null) {
            return true;
        }
        for (int i = 0; i < ssid.length(); i++) {
            if (ssid.charAt(i) != '\0' && !Character.isWhitespace(ssid.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
