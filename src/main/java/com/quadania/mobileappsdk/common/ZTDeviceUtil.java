/*
 * Fills the shared ZTDeviceInfo from the activity's package info, Settings.Secure.ANDROID_ID,
 * Build and the Wi-Fi connection. It also offers a connectivity check that delegates to NetUtil.
 * Call initDeviceInfo before reading ZTDeviceInfo, because the getters only return what it stored.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.quadania.websdk.payment.util.NetUtil;

import java.util.Locale;

public class ZTDeviceUtil {

    /** Reads the app version, device id, model, OS version, MAC and IP into ZTDeviceInfo. */
    public static void initDeviceInfo(Activity activity) {
        ZTDeviceInfo info = ZTDeviceInfo.getInstance();
        try {
            info.appVersionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.deviceModel = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager or connection info, appMac and appIp keep their earlier values.
        WifiInfo connection = wifi == null ? null : wifi.getConnectionInfo();
        if (connection != null) {
            int ip = connection.getIpAddress();
            info.appMac = connection.getMacAddress();
            info.appIp = String.format(Locale.US, "%d.%d.%d.%d",
                    ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
        }
    }

    public static boolean netIsAvailable(Activity activity) {
        return NetUtil.isConnectInternet(activity);
    }
}
