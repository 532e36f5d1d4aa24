// Stand-in for the carrier Wi-Fi SDK (com.bw.wftapi), which no registry serves: the callbacks a
// supplier reports a carrier hotspot sign-in through. Codes of onConnectFail: 10001 bad openid,
// 10002 portal login failed, 10003 SSID not supported, 10004 card not acquired, 10005 no data
// network, 10006 cancelled, 10007 hotspot not reached, 10099 internal error.
// onConnectStateChange: 0 checking the openid, 1 linking the hotspot, 2 obtaining the address,
// 3 signing in.
package com.bw.wftapi.supplier;

public abstract class WiFiConnectCallback {

    public abstract void onDisconnectResult(boolean result);

    public abstract void onConnectSuccess(String ssid, String bssid, long sessionTime);

    public abstract void onConnectFail(int code, String reason, String mac);

    public abstract void onConnectStateChange(int state);

    public abstract void onConnectActionChange(int action);
}
