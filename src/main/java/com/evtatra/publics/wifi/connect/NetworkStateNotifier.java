/*
 * Shows status-bar notifications when WiFi connects or disconnects and, on request, schedules a
 * one-off reminder about nearby free WiFi. onNetworkStateChanged reads the current SSID through
 * WifiHelper. The last connected WifiInfo it keeps decides whether a disconnect is announced.
 * ScanReminderTask shows its reminder through the shared notificationManager field.
 */
package com.evtatra.publics.wifi.connect;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.evtatra.publics.common.SsidChecker;
import com.evtatra.publics.wifi.utils.WifiNameUtils;
import com.evtatra.universal.core.manager.WiFiNotificationManager;

import java.util.Timer;

public class NetworkStateNotifier {

	private static NetworkStateNotifier instance;

	WiFiNotificationManager notificationManager = WiFiNotificationManager
			.getInstance();
	private WifiInfo lastWifiInfo;

	public static final NetworkStateNotifier getInstance() {
		if (instance == null) {
			instance = new NetworkStateNotifier();
		}
		return instance;
	}

	private NetworkStateNotifier() {
	}

	public void scheduleScanReminder() {
		// A new Timer runs ScanReminderTask once, 6000 ms later, on the timer's own thread.
		new Timer().schedule(new ScanReminderTask(this), 6000);
	}

	public void onNetworkStateChanged(NetworkInfo netInfo) {
		NetworkInfo.State curState = netInfo.getState();
		WifiInfo wifiInfo = WifiHelper.getInstance().getConnectionInfo();
		String ssid = WifiNameUtils.formatSsid(wifiInfo.getSSID());

		if (curState == NetworkInfo.State.CONNECTED) {
			// A hidden SSID gets a generic title instead of the network name.
			if (!SsidChecker.isHidden(ssid)) {
				notificationManager.show("已连接 " + ssid, "已通过WiFi安全检测",
						true);
			} else {
				notificationManager.show("已连接WiFi网络", "已通过WiFi安全检测", true);
			}

			// 保存最后一个wifiinfo
			lastWifiInfo = wifiInfo;
		} else if (curState == NetworkInfo.State.DISCONNECTED) {
			// A disconnect is only announced after some connection has been seen. An empty or
			// unknown SSID falls back to a generic title.
			if (lastWifiInfo != null) {
				if (TextUtils.isEmpty(ssid) || WifiNameUtils.isUnknownSsid(ssid)) {
					notificationManager.show("已断开WiFi网络", "");
				} else {
					notificationManager.show("已断开 " + ssid, "");
				}
			}
		}
	}
}
