// Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMServiceFactory (not served
// by Maven Central).
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** One social service per descriptor, kept for the process. */
public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
