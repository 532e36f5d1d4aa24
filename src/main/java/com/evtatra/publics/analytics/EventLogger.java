package com.evtatra.publics.analytics;

import com.evtatra.universal.app.WiFiApp;
import com.umeng.analytics.MobclickAgent;

/**
 * The app's one analytics entry: hands each event (with an optional label) to umeng.
 */
public class EventLogger {

    public static void logEvent(String eventId) {
        MobclickAgent.onEvent(WiFiApp.getAppContext(), eventId);
    }

    public static void logEvent(String eventId, String label) {
        MobclickAgent.onEvent(WiFiApp.getAppContext(), eventId, label);
    }
}
