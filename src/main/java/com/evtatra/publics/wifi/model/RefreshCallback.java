package com.evtatra.publics.wifi.model;

/**
 * Told the account's point total when the server reports it.
 */
public interface RefreshCallback {
    void onRefresh(int accIntegral);
}
