/*
 * Carries one network's SSID, BSSID and password across a Parcel, as three strings in a fixed
 * order.
 */
package com.evtatra.publics.wifi.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi password result: which network and its password, passed in a Parcel.
 */
public class WifiPwdRes implements Parcelable {

    public static final Parcelable.Creator CREATOR = new WifiPwdResCreator();

    private String ssid;
    private String bssid;
    private String password;

    /**
     * Reads ssid, bssid and password in exactly the order writeToParcel writes them; reordering
     * either side would swap the values on the receiving end.
     */
    public WifiPwdRes(Parcel source) {
        ssid = source.readString();
        bssid = source.readString();
        password = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(password);
    }
}
