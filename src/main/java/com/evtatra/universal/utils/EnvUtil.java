/*
 * Reports the app's version name, read through PackageUtils on the application context, and the
 * phone's maker from Build.MANUFACTURER.
 */
package com.evtatra.universal.utils;

import android.os.Build;

import com.evtatra.universal.app.WiFiApp;

/**
 * The app version and the phone it runs on.
 */
public class EnvUtil {

    public static String getVersionName() {
        return PackageUtils.getAndroidVersion(WiFiApp.getAppContext());
    }

    public static PhoneInfo getPhoneInfo() {
        PhoneInfo info = new PhoneInfo();
        info.mVendorName = Build.MANUFACTURER;
        return info;
    }

    /**
     * Holds only the vendor name.
     */
    public static class PhoneInfo {
        public String mVendorName;
    }
}
