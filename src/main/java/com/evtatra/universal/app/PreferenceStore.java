/*
 * Wraps one SharedPreferences file, opened once in the constructor and shared by every helper.
 * Subclasses read and write through the protected methods, and each write commits with apply, so
 * the change is visible to reads at once while the disk write happens later.
 */
package com.evtatra.universal.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Base of the preference files (UserInfoPrefs, DuduUserSP): typed reads with 0 / "" / false
 * when a key is absent, and writes that are applied at once.
 */
public abstract class PreferenceStore {
    private final SharedPreferences prefs;

    /**
     * Name and mode go straight to Context.getSharedPreferences, so two stores built with the same
     * name work on the same file.
     */
    public PreferenceStore(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    protected String readString(String key) {
        return prefs.getString(key, "");
    }

    protected int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    protected long readLong(String key) {
        return prefs.getLong(key, 0L);
    }

    protected boolean readBoolean(String key) {
        // Delegates with false as the default.
        return readBoolean(key, false);
    }

    protected boolean readBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    protected void write(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    protected void write(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    protected void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Writes every entry in one edit, each under the type of its value. */
    protected void write(Map<String, Object> values) {
        // One editor for the whole map, so all entries land together with a single apply.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                // Integer and Long are kept apart because SharedPreferences throws
                // ClassCastException when a key written as an int is read back as a long.
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                // Any other type is stored as its toString text, so a Double 1.5 becomes "1.5". A
                // null value is passed to putString as null, which removes the key, and a later
                // readString then returns "".
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        editor.apply();
    }
}
