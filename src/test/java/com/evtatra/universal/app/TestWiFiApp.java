package com.evtatra.universal.app;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's native loader runs in test mode. */
public class TestWiFiApp extends WiFiApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
