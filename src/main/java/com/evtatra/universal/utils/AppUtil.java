package com.evtatra.universal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evtatra.universal.app.WiFiApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small app-wide helpers: dates, installed packages, APK checks, status bar, operator SSIDs.
 */
public class AppUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Today as "yyyy-MM-dd"; compares in date order with {@link #addDay(long)}. */
    public static String getNowDateToDay() {
        return formatDay(System.currentTimeMillis());
    }

    /** The day after the given time, as "yyyy-MM-dd". */
    public static String addDay(long timeMillis) {
        return formatDay(timeMillis + DAY_MILLIS);
    }

    private static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The digits of the text, in order ("获得30M流量" gives "30"). */
    public static String getDigitalOfString(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** Whether the file is an APK the package manager can parse. */
    public static boolean apkeffective(Context context, String apkPath) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            WiFiApp.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The operator network of a preset SSID: 1 ChinaNet, 2 CMCC-WEB, -1 any other. */
    public static int getNetType(String ssid) {
        if ("ChinaNet".equals(ssid)) {
            return 1;
        } else if ("CMCC-WEB".equals(ssid)) {
            return 2;
        }
        return -1;
    }

    /** A manifest meta-data value of the application, or null. */
    public static String getApplicationMetaValue(String name) {
        Context context = WiFiApp.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
