package com.evtatra.publics.wifi.model.status;

/**
 * The stages a connect attempt reports to ConnectResultListener.
 */
public enum ConnectStatus {
    DISCONNECTED, CONNECTED, FAIL, WFT_CHECK_OPENID, CONNECTING, OBTAINING_IPADDR, AUTHENTICATING
}
