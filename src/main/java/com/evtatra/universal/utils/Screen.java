package com.evtatra.universal.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size of a context, in pixels.
 */
public class Screen {
    private final DisplayMetrics metrics;

    public Screen(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
