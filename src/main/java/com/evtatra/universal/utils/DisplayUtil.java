package com.evtatra.universal.utils;

import android.content.res.Resources;

/**
 * Density conversions on the screen's display metrics.
 */
public class DisplayUtil {

    public static int dip2px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
