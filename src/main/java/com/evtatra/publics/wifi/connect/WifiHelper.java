/*
 * Singleton wrapper over the system WifiManager, obtained from the application context. It gives
 * the connect package scan results, saved configurations, current connection info and removal of a
 * saved network.
 */
package com.evtatra.publics.wifi.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evtatra.universal.app.WiFiApp;

import java.util.List;

public class WifiHelper {

	private Context ctx;

	private WifiManager wifiManager;
	private static WifiHelper instance;

	public static final WifiHelper getInstance() {
		if (instance == null) {
			instance = new WifiHelper(WiFiApp.getAppContext());
		}
		return instance;
	}

	private WifiHelper(Context context) {
		this.ctx = context;
		wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean removeSavedNetwork(int networkId) {
		boolean removed = wifiManager.removeNetwork(networkId);
		// The configuration is saved only after a successful removal; the return value tells
		// callers whether the network was removed.
		if (removed) {
			wifiManager.saveConfiguration();
		}
		return removed;
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	public List<WifiConfiguration> getConfiguredNetworks() {
		return wifiManager.getConfiguredNetworks();
	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}
}
