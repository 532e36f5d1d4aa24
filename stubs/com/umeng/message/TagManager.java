// Stand-in for Umeng Push's tag manager (the old synchronous add/delete form): keeps the device's
// tags in the app's preferences, where the push service would have registered them.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The push tags of this device. Blocking calls, so callers run them off the main thread.
 */
public class TagManager {
    private static final Object LOCK = new Object();
    private static final String KEY = "tags";
    private final SharedPreferences prefs;

    TagManager(Context context) {
        prefs = context.getSharedPreferences("umeng_push_tags", Context.MODE_PRIVATE);
    }

    public void add(String... tags) {
        synchronized (LOCK) {
            Set<String> all = list();
            for (String tag : tags) {
                all.add(tag);
            }
            prefs.edit().putStringSet(KEY, all).commit();
        }
    }

    public void delete(String... tags) {
        synchronized (LOCK) {
            Set<String> all = list();
            for (String tag : tags) {
                all.remove(tag);
            }
            prefs.edit().putStringSet(KEY, all).commit();
        }
    }

    private Set<String> list() {
        return new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
    }
}
