/*
 * Singleton that drives connections to preset carrier hotspots through a WiFiSupplier and relays
 * progress to one registered ConnectResultListener. connect records currentPoint, builds an open
 * key and then starts the supplier. ConnectCallbackAdapter receives the supplier's callbacks,
 * reads that shared state and reports back through notifyCallback. Failures and disconnects remove
 * the point's saved network configuration through forgetNetwork.
 */
package com.evtatra.publics.wifi.connect;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.bw.wftapi.supplier.WiFiConnectCallback;
import com.bw.wftapi.supplier.WiFiSupplier;
import com.bw.wftapi.supplier.impl.WiFiSupplierImpl;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.wifi.model.info.StatusModel;
import com.evtatra.publics.wifi.model.status.ConnectStatus;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.EnvUtil;

public class WifiConnector {
    private static WifiConnector instance;

    private ConnectResultListener callback = null;

    private StatusModel statusModel = null;

    WifiPoint currentPoint = null;

    /**
     * Initialised before the constructor body runs, so it is ready when passed to supplier.init.
     */
    private WiFiConnectCallback connectCallback = new ConnectCallbackAdapter(this);

    WiFiSupplier supplier;

    WifiConnector() {
        super();
        // If creation or init throws, the exception is only printed and supplier stays null.
        try {
            supplier = new WiFiSupplierImpl();
            supplier.init(WiFiApp.getAppContext(), connectCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static WifiConnector getInstance() {
        if (instance == null) {
            instance = new WifiConnector();
        }
        return instance;
    }

    public int getWifiState() {
        return supplier.checkWiFiState();
    }

    public void setCallback(ConnectResultListener callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    final void notifyCallback(WifiPoint point, ConnectStatus status, String message, int code) {
        // Updates are dropped when no listener is registered or the point is null.
        if (callback != null && point != null) {
            callback.callBackWft(point, status, message, code);
        }
    }

    public boolean isPresetSsid(String ssid) {
        if (ssid == null) {
            return false;
        }

        String[] supportSsids = { "ChinaNet", "CMCC-WEB" };

        for (int i = 0; i < supportSsids.length; i++) {
            // Listed names are trimmed, but the comparison is case-sensitive, so "chinanet" gives
            // false.
            if (supportSsids[i].trim().equals(ssid)) {
                return true;
            }
        }

        return false;
    }

    public void disconnectIfActive() {
        // Disconnects only while the supplier is connected or connecting; other states are left
        // alone.
        if (getWifiState() == WiFiSupplier.STATE_CONNECTED || getWifiState() == WiFiSupplier.STATE_CONNECTING) {
            supplier.disconnect();
        }
    }

    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    String wftOpenKey;

    public String getWftOpenKey() {
        return this.wftOpenKey;
    }

    public void setWftOpenKey(String wftOpenKey) {
        this.wftOpenKey = wftOpenKey;
    }

    public boolean isPresetPoint(WifiPoint point) {
        if (point == null) {
            return false;
        }

        String[] supportSsids = { "ChinaNet", "CMCC-WEB" };

        for (int i = 0; i < supportSsids.length; i++) {
            if (supportSsids[i].equals(point.getSsid())) {
                return true;
            }
        }

        return false;
    }

    public void connect(WifiPoint point, int form, int type) {
        int net = AppUtil.getNetType(point.getSsid());
        // A result of -1 from getNetType returns before anything is disconnected or recorded.
        if (net == -1)
            return;

        disconnectIfActive();

        setOpenId(UserInfoPrefs.getInstance().getUid());
        String wifiUid = UserInfoPrefs.getInstance().getWifiUid();
        if (TextUtils.isEmpty(wifiUid)) {
            wifiUid = "888888888888888888888888";
        }

        // 注意wftOpenKey参数组成:net|form|type|version|wifiuid|timestamp
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Example: net 1, form 0 and type 2 give "1_0_2_V", then the version name, "_", the
        // wifiUid, "_" and the millisecond timestamp.
        String wftOpenKey = net + "_" + form + "_" + type + "_V" + EnvUtil.getVersionName() + "_" + wifiUid + "_" + timestamp;
        // Set before supplier.connect so that callbacks from this attempt report against this
        // point.
        currentPoint = point;

        String userId = UserInfoPrefs.getInstance().getUid();
        // With no stored uid, the wifiUid (or its fallback) is sent as the user id.
        if (TextUtils.isEmpty(userId))
            userId = wifiUid;

        setWftOpenKey(wftOpenKey);
        // The supplier receives the SSID in lowercase, while the channel matching below uses its
        // original case.
        supplier.connect(userId, wftOpenKey, point.getSsid().toLowerCase());

        String channel = "";
        if ("ChinaNet".equals(currentPoint.getSsid())) {
            channel = "_chinanet";
        } else if ("CMCC-WEB".equals(currentPoint.getSsid())) {
            channel = "_cmcc";
        }
        EventLogger.logEvent("event_wft_connect", channel);
    }

    void forgetNetwork(WifiPoint point) {
        if (null == point)
            return;

        // 尝试删除已保存的网络配置
        WifiConfiguration config = SavedNetworks.getInstance().getConfiguration(point.getBssid());
        if (config != null) {
            WifiHelper.getInstance().removeSavedNetwork(config.networkId);
        }
    }
}
