package com.evtatra.universal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evtatra.universal.app.WiFiApp;

/**
 * The app's own resources, looked up on the application context, by id or by name.
 */
public class ResUtil {

    /** The drawable or mipmap resource with this name, or 0. */
    public static int getDrawIdByName(String name) {
        Context context = WiFiApp.getAppContext();
        return getDrawIdByName(context.getResources(), context.getPackageName(), name);
    }

    /** The drawable or mipmap resource with this name in the package's resources, or 0. */
    public static int getDrawIdByName(Resources resources, String packageName, String name) {
        int id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            id = resources.getIdentifier(name, "mipmap", packageName);
        }
        return id;
    }

    /** The drawable or mipmap with this name, or null. */
    public static Drawable getDrawableIdByName(String name) {
        int id = getDrawIdByName(name);
        return id == 0 ? null : WiFiApp.getAppContext().getResources().getDrawable(id);
    }

    public static String getString(int resId) {
        return WiFiApp.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return WiFiApp.getAppContext().getResources().getColor(resId);
    }
}
