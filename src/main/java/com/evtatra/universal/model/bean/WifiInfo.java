/*
 * Holds one network's ssid and bssid, filled from the current row of a wifi_single or wifi_group
 * cursor.
 */
package com.evtatra.universal.model.bean;

import android.database.Cursor;

/** One collected Wi-Fi network: its name and access point. */
public class WifiInfo {
    private String ssid;
    private String bssid;

    public void setInfoFromCursor(Cursor cursor) {
        ssid = cursor.getString(cursor.getColumnIndexOrThrow("ssid"));
        bssid = cursor.getString(cursor.getColumnIndexOrThrow("bssid"));
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }
}
