/*
 * Stores strings in one private preferences file. apply saves in the background, but later reads
 * see the value at once. Storing "" reads back the same as a missing key.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;

/** The SDK's stored values; a missing one reads as "". */
public class ZTSharedPrefs {
    private static final String NAME = "ztsdk";

    public static void putPair(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
