package com.evtatra.universal.model.database;

import android.net.Uri;

/**
 * The tables WifiInfoProvider serves: the Wi-Fi records collected one by one (single), by network
 * (group), with their location (GPS), and the live module's local pay log.
 */
public final class WifiInfoSettings {
    public static final String AUTHORITY = "com.evtatra.universal.wifiinfo";

    private WifiInfoSettings() {
    }

    public static final class WifiInfo_SINGLE {
        public static final String TABLE = "wifi_single";
        public static final Uri CONTENT_WIFI_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static final class WifiInfo_GROUP {
        public static final String TABLE = "wifi_group";
        public static final Uri CONTENT_WIFI_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static final class GPSINFO {
        public static final String TABLE = "gps_info";
        public static final Uri CONTENT_WIFI_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static final class PAYINFO {
        public static final String TABLE = "pay_info";
        public static final Uri CONTENT_WIFI_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
