package com.evtatra.dudu.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a JSON object into a map of its top-level keys. Nested objects and arrays stay JSON, so
 * their toString() gives text Gson can parse again.
 */
public class MapUtils {

    /**
     * @return the map, or null when json is not a JSON object
     */
    public static Map<String, Object> getMapForJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
