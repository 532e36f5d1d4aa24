package com.quadania.mobileappsdk.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The SDK's session values: the config file's entries, the game, zone, role and account ids. */
public class ZTUserInfo {
    private final Map<String, String> values = new HashMap<String, String>();

    private ZTUserInfo() {
    }

    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void putAll(Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
    }
}
