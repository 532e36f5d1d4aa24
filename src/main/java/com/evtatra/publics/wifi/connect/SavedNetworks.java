package com.evtatra.publics.wifi.connect;

import android.net.wifi.WifiConfiguration;

import java.util.Map;

public class SavedNetworks {

	public static final String[] eapMethods = { "PEAP", "TLS", "TTLS", "PWD" };
	public static final String[] phase2Methods = { "无", "PAP", "MSCHAP", "MSCHAPV2",
			"GTC" };

	private Map<String, WifiConfiguration> configurations;

	private static SavedNetworks instance;

	private SavedNetworks() {
	}

	public static SavedNetworks getInstance() {
		if (instance == null) {
			instance = new SavedNetworks();
		}
		return instance;
	}

	/**
	 * Keyed by BSSID. A null mac, an unset map or an unknown key all give null.
	 */
	public WifiConfiguration getConfiguration(String mac) {
		if (mac != null && configurations != null) {
			if (configurations.containsKey(mac)) {
				return configurations.get(mac);
			}
		}
		return null;
	}
	
}
