// Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeConfig (not served by
// Maven Central): only the sign-in handlers by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the sign-in handler of each platform whose sign-in is under way, by request code.
 */
public class SocializeConfig {
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<>();

    /** The handler waiting for this request code's answer, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public void removeSsoHandler(int requestCode) {
        handlers.remove(requestCode);
    }
}
