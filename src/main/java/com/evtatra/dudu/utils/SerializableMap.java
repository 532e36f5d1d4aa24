package com.evtatra.dudu.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a map of plugin units (file name to target folder) in an Intent's extras.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<String, String>(map);
    }
}
