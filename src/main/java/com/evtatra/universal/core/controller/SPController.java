package com.evtatra.universal.core.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtatra.universal.app.WiFiApp;

/**
 * App settings and flags (new-message badge, sign-in streak, play-video switch) in the
 * "settings" preference file.
 */
public class SPController {
    private static final SPController instance = new SPController();

    public static SPController getInstance() {
        return instance;
    }

    /** Looked up on each call, so it follows the current application context. */
    private SharedPreferences prefs() {
        return WiFiApp.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getValueInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putValueInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
