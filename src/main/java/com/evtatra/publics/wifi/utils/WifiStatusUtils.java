/*
 * Maps a NetworkInfo.DetailedState to display text from the wifi_status string array by the enum
 * ordinal. It can fill the text with an extra value, or read an entry directly by index.
 */
package com.evtatra.publics.wifi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.NetworkInfo;

import com.evtatra.universalb.R;

public class WifiStatusUtils {

    public static String getFormattedStatus(Context context, String extra, NetworkInfo.DetailedState state) {
        Resources resources = context.getResources();
        String status = null;
        String[] wifiStatusArray = resources.getStringArray(R.array.wifi_status);
        // The array order must follow the DetailedState declaration order. An ordinal past the end
        // of the array, or an empty entry, gives null.
        int index = state.ordinal();
        if (index < wifiStatusArray.length && wifiStatusArray[index].length() != 0) {
            status = String.format(wifiStatusArray[index], extra);
        }
        return status;
    }

    public static String getStatus(Context context, NetworkInfo.DetailedState state) {
        // Passes a null extra, so any %s in the entry prints as "null".
        return getFormattedStatus(context, null, state);
    }

    public static String getStatusByIndex(Context context, int index) {
        Resources resources = context.getResources();
        String status = null;
        String[] wifiStatusArray = resources.getStringArray(R.array.wifi_status);
        // No bounds check: an index outside the array throws. Because no arguments are passed, an
        // entry holding a format specifier also throws.
        status = String.format(wifiStatusArray[index]);
        return status;
    }

}
