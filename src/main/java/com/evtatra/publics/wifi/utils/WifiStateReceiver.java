/*
 * Passes Wi-Fi broadcasts to its WifiSwitchController, which registers this receiver for the three
 * actions handled here. Radio state changes update the switch. Network state changes store the
 * connection status in the controller's shared AtomicBoolean.
 */
package com.evtatra.publics.wifi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.evtatra.universal.ui.fragment.WifiConnectFragment;

class WifiStateReceiver extends BroadcastReceiver {

	final WifiSwitchController owner;

	WifiStateReceiver(WifiSwitchController owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			// A missing extra defaults to WIFI_STATE_UNKNOWN, which applyWifiState shows as
			// unchecked.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			owner.applyWifiState(wifiState);
			// Runs after applyWifiState, so when a prompt is needed the switch ends unchecked even
			// for WIFI_STATE_ENABLED.
			if (WifiConnectFragment.needPrompt(context)) {
				owner.setCheckedSilently(false);
			}
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			if (!owner.connected.get()) {

			}
		}else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Records whether the network is connected, as reported by the broadcast's
			// NetworkInfo.
			owner.connected.set(networkInfo.isConnected());
		}
	}
}
