package com.evtatra.universal.model.helper;

import android.content.ContentValues;

import com.evtatra.universal.model.bean.GPSInfo;
import com.evtatra.universal.model.bean.WifiInfo;

/** The WifiInfoSettings rows of the Wi-Fi records. */
public final class WifiModelHelper {

    private WifiModelHelper() {
    }

    /** A new single record: not sent yet (send_times 0). */
    public static ContentValues getContentValuesFromSingleInfo(WifiInfo info) {
        ContentValues values = updateValuesFromSingleInfo(info);
        values.put("send_times", 0L);
        return values;
    }

    /** The network of a single record, its send time kept. */
    public static ContentValues updateValuesFromSingleInfo(WifiInfo info) {
        return getContentValuesFromGroupInfo(info);
    }

    public static ContentValues getContentValuesFromGroupInfo(WifiInfo info) {
        ContentValues values = new ContentValues();
        values.put("ssid", info.getSsid());
        values.put("bssid", info.getBssid());
        return values;
    }

    /** A new GPS record: not uploaded yet (b_upload_flag 0). */
    public static ContentValues getContentValuesFromGPSInfo(GPSInfo info) {
        ContentValues values = new ContentValues();
        values.put("ssid", info.getSsid());
        values.put("bssid", info.getBssid());
        values.put("latitude", info.getLatitude());
        values.put("longitude", info.getLongitude());
        values.put("b_upload_flag", 0);
        return values;
    }
}
