package com.quadania.websdk.payment.util;

import java.util.HashMap;
import java.util.Map;

public class ParseOrderUtils {

    /** "k=v&k2=v2" to a map; a value keeps any '=' after the first. */
    public static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
