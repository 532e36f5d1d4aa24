// Stand-in for the carrier Wi-Fi SDK (com.bw.wftapi), which no registry serves: a plain sign-in.
// It accepts any user with an openid for the carrier SSIDs, links the hotspot the device's scan
// reports through WifiManager, and calls the sign-in done once WifiManager reports the device on
// that hotspot. Every failure and success comes from the state WifiManager gives.
package com.bw.wftapi.supplier.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bw.wftapi.supplier.WiFiConnectCallback;
import com.bw.wftapi.supplier.WiFiSupplier;

import java.util.List;

public class WiFiSupplierImpl implements WiFiSupplier {

    private static final String[] CARRIER_SSIDS = {"ChinaNet", "CMCC-WEB"};
    /** How long the hotspot may take to come up. */
    private static final long LINK_TIMEOUT_MILLIS = 30000;
    /** The free time a sign-in grants. */
    private static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private WifiManager wifiManager;
    private WiFiConnectCallback callback;
    private int state = STATE_IDLE;
    private ScanResult hotspot;
    private int networkId = -1;
    private BroadcastReceiver linkReceiver;

    private final Runnable linkTimeout = new Runnable() {
        @Override
        public void run() {
            stopWaiting();
            fail(10007, "连接热点失败");
        }
    };

    @Override
    public void init(Context context, WiFiConnectCallback callback) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.callback = callback;
    }

    @Override
    public int checkWiFiState() {
        if (state == STATE_CONNECTED && !onHotspot()) {
            state = STATE_IDLE;
        }
        return state;
    }

    @Override
    public void disconnect() {
        stopWaiting();
        if (networkId != -1) {
            wifiManager.disableNetwork(networkId);
        }
        state = STATE_IDLE;
        callback.onDisconnectResult(true);
    }

    @Override
    public void connect(String userId, String openKey, String ssid) {
        stopWaiting();
        hotspot = null;
        networkId = -1;
        callback.onConnectStateChange(0);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(openKey)) {
            fail(10001, "openid鉴权不通过");
            return;
        }
        if (!isCarrierSsid(ssid)) {
            fail(10003, "不支持SSID");
            return;
        }
        hotspot = findInScan(ssid);
        if (hotspot == null) {
            fail(10007, "连接热点失败");
            return;
        }
        state = STATE_CONNECTING;
        callback.onConnectStateChange(1);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + hotspot.SSID + "\"";
        config.BSSID = hotspot.BSSID;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        networkId = wifiManager.addNetwork(config);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            fail(10007, "连接热点失败");
            return;
        }
        wifiManager.reconnect();
        if (onHotspot()) {
            signIn();
        } else {
            waitForLink();
        }
    }

    private static boolean isCarrierSsid(String ssid) {
        for (String s : CARRIER_SSIDS) {
            if (s.equalsIgnoreCase(ssid)) {
                return true;
            }
        }
        return false;
    }

    private ScanResult findInScan(String ssid) {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        ScanResult best = null;
        if (results != null) {
            for (ScanResult r : results) {
                if (ssid.equalsIgnoreCase(r.SSID) && (best == null || r.level > best.level)) {
                    best = r;
                }
            }
        }
        return best;
    }

    private boolean onHotspot() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (hotspot == null || info == null || info.getSSID() == null) {
            return false;
        }
        return ("\"" + hotspot.SSID + "\"").equals(info.getSSID()) || hotspot.SSID.equals(info.getSSID());
    }

    private void waitForLink() {
        linkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected() && onHotspot()) {
                    stopWaiting();
                    signIn();
                }
            }
        };
        context.registerReceiver(linkReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        handler.postDelayed(linkTimeout, LINK_TIMEOUT_MILLIS);
    }

    private void stopWaiting() {
        handler.removeCallbacks(linkTimeout);
        if (linkReceiver != null) {
            context.unregisterReceiver(linkReceiver);
            linkReceiver = null;
        }
    }

    private void signIn() {
        callback.onConnectStateChange(2);
        callback.onConnectStateChange(3);
        state = STATE_CONNECTED;
        callback.onConnectSuccess(hotspot.SSID, hotspot.BSSID, SESSION_MILLIS);
    }

    private void fail(int code, String reason) {
        state = STATE_IDLE;
        callback.onConnectFail(code, reason, hotspot == null ? "" : hotspot.BSSID);
    }
}
