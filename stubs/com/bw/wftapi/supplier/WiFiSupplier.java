// Stand-in for the carrier Wi-Fi SDK (com.bw.wftapi), which no registry serves: signs a user in to
// a carrier hotspot (ChinaNet, CMCC-WEB) and reports through a WiFiConnectCallback.
package com.bw.wftapi.supplier;

import android.content.Context;

public interface WiFiSupplier {

    /** No session. */
    int STATE_IDLE = 0;
    /** Linking the hotspot or signing in. */
    int STATE_CONNECTING = 1;
    /** Signed in on the hotspot. */
    int STATE_CONNECTED = 2;

    void init(Context context, WiFiConnectCallback callback);

    int checkWiFiState();

    void disconnect();

    void connect(String userId, String openKey, String ssid);
}
