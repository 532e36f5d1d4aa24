/*
 * Holds one shared Wi-Fi record: network names, password, security level, location and source.
 * WifiShareInfoMapper fills its package-private fields directly, and callers read them through
 * getters.
 */
package com.evtatra.publics.wifi.utils;

import android.content.Context;

public class WifiShareInfo {
	String bssid;
	private Context context;
	String ssid;
	String password;
	String securityLevel;
	String gps;
	String fromType;
	/**
	 * The row's _id value, copied from the cursor by the mapper.
	 */
	long id;
	/**
	 * Has no getter here; only the mapper sets it.
	 */
	String shareFlag;

	public WifiShareInfo() {
	}

	public WifiShareInfo(Context context) {
		this.context = context;
	}

	public String getBssid() {
		return bssid;
	}

	public String getSsid() {
		return ssid;
	}

	public String getPassword() {
		return password;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public String getGps() {
		return gps;
	}

	public String getFromType() {
		return fromType;
	}

	@Override
	public String toString() {
		// Leaves out shareFlag and the context.
		return "WifiShareInfo{" +
				"fromType='" + fromType + '\'' +
				", id=" + id +
				", bssid='" + bssid + '\'' +
				", ssid='" + ssid + '\'' +
				", pwd='" + password + '\'' +
				", securityLevel='" + securityLevel + '\'' +
				", gps='" + gps + '\'' +
				'}';
	}
}
