package com.evtatra.publics.wifi.connect;

import android.net.wifi.WifiConfiguration;

import java.util.HashMap;
import java.util.List;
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
		load();
		if (mac != null && configurations != null) {
			if (configurations.containsKey(mac)) {
				return configurations.get(mac);
			}
		}
		return null;
	}

	/**
	 * Reads the device's saved networks again; those saved for any BSSID have no key and stay out.
	 */
	private void load() {
		configurations = new HashMap<String, WifiConfiguration>();
		List<WifiConfiguration> list = WifiHelper.getInstance().getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration config : list) {
				if (config.BSSID != null) {
					configurations.put(config.BSSID, config);
				}
			}
		}
	}
}
