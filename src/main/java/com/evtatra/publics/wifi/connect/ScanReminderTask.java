/*
 * One-off timer task that shows a notification inviting the user to connect to free WiFi, but only
 * when the device has no current network.
 */
package com.evtatra.publics.wifi.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universal.app.WiFiApp;

import java.util.List;
import java.util.TimerTask;

class ScanReminderTask extends TimerTask {

	final NetworkStateNotifier owner;

	ScanReminderTask(NetworkStateNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		WifiManager wifiManager = (WifiManager) WiFiApp.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);

		// A network id of -1 means the device has no current network; in any other case nothing is
		// shown.
		if (wifiManager.getConnectionInfo() == null
				|| wifiManager.getConnectionInfo().getNetworkId() == -1) {

			List<ScanResult> rets = null;

			// A SecurityException leaves rets null, which leads to the message without a count.
			try {
				rets = WifiHelper.getInstance().getScanResults();
			} catch (SecurityException e) {
			}

			if (rets == null) {
				owner.notificationManager.show("发现附近有免费WiFi", "点击尝试连接");
			} else {
				WifiDbController db = WifiDbController.getInstance();

				// The count comes from this database lookup, not from the size of the scan list. A
				// null or empty result also gives the message without a count.
				List<WifiPoint> points = db.findKnownPoints(" ");

				int scanCount = 0;
				if (points != null) {
					scanCount = points.size();
				}

				if (scanCount > 0) {
					owner.notificationManager.show("发现附近有" + scanCount
							+ "个免费WiFi", "点击尝试连接");
				} else {
					owner.notificationManager.show("发现附近有免费WiFi", "点击尝试连接");
				}
			}
		}
	}
}
