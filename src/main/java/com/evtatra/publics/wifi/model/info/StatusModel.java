package com.evtatra.publics.wifi.model.info;

/**
 * The connection status WifiConnector keeps a slot for.
 */
public class StatusModel {
}
