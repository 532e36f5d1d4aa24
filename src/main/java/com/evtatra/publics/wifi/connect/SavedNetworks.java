package com.evtatra.publics.wifi.connect;

import android.net.wifi.WifiConfiguration;

import java.util.List;

public class SavedNetworks {

	public static final String[] eapMethods = { "PEAP", "TLS", "TTLS", "PWD" };
	public static final String[] phase2Methods = { "无", "PAP", "MSCHAP", "MSCHAPV2",
			"GTC" };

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
	 * The last saved network with this BSSID. A null mac, no saved-network list or an unknown BSSID all give null.
	 */
	public WifiConfiguration getConfiguration(String mac) {
		List<WifiConfiguration> configurations = WifiHelper.getInstance().getConfiguredNetworks();
		if (mac != null && configurations != null) {
			for (int i = configurations.size() - 1; i >= 0; i--) {
				if (mac.equals(configurations.get(i).BSSID)) {
					return configurations.get(i);
				}
			}
		}
		return null;
	}
	
}
