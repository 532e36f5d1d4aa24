/*
 * Holds where a Wi-Fi network was seen, filled from a gps_info cursor row and read back through
 * getters.
 */
package com.evtatra.universal.model.bean;

import android.database.Cursor;

/** Where a Wi-Fi network was seen. */
public class GPSInfo {
    private String ssid;
    private String bssid;
    private double latitude;
    private double longitude;

    /**
     * The cursor must already sit on a row, and the columns must be named as in gps_info; a
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public void setInfoFromCursor(Cursor cursor) {
        ssid = cursor.getString(cursor.getColumnIndexOrThrow("ssid"));
        bssid = cursor.getString(cursor.getColumnIndexOrThrow("bssid"));
        latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
