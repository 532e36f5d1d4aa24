package com.quadania.websdk.payment.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** One order as the pay server signed it for the pay page. */
public class LibPlatform {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public LibPlatform(String appid, String pid, String timestamp, String subject, String notify, String uid,
                       String fee, String order3rd, String viewtype, String v, String sign) {
        String[] keys = {"appid", "pid", "timestamp", "subject", "notify", "uid", "fee", "order3rd", "viewtype", "v", "sign"};
        String[] given = {appid, pid, timestamp, subject, notify, uid, fee, order3rd, viewtype, v, sign};
        for (int i = 0; i < keys.length; i++) {
            if (given[i] != null) {
                values.put(keys[i], given[i]);
            }
        }
    }

    /** The pay page's query values, without the ones not given. */
    Map<String, String> values() {
        return values;
    }
}
