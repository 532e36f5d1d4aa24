package com.evtatra.universal.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package information of the app.
 */
public class PackageUtils {

    /** The app's version name from its manifest, or null. */
    public static String getAndroidVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
