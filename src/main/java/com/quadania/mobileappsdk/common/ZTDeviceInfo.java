/*
 * Holds one shared set of device strings. ZTDeviceUtil.initDeviceInfo writes them directly through
 * the package-private fields, and callers read them through the getters.
 */
package com.quadania.mobileappsdk.common;

/** What the SDK reports about the device and the app; filled by ZTDeviceUtil.initDeviceInfo. */
public class ZTDeviceInfo {
    private static final ZTDeviceInfo INSTANCE = new ZTDeviceInfo();

    String appVersionName = "";
    /**
     * deviceId, appMac and appIp start null and stay null until initDeviceInfo sets them. appMac
     * and appIp also need Wi-Fi connection info to be present.
     */
    String deviceId;
    String appMac;
    String deviceModel = "";
    String osVersion = "";
    String appIp;

    public static ZTDeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppMac() {
        return appMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppIp() {
        return appIp;
    }
}
