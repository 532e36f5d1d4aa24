/*
 * Shows short toasts on the application context from WiFiApp, taking either ready text or a string
 * resource id that is first resolved to its text.
 */
package com.evtatra.universal.utils;

import android.widget.Toast;

import com.evtatra.universal.app.WiFiApp;

/**
 * Short toasts on the application context.
 */
public class WifiToast {

    public static void showShort(int resId) {
        showShort(WiFiApp.getAppContext().getString(resId));
    }

    public static void showShort(String text) {
        Toast.makeText(WiFiApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
