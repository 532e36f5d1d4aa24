package com.evtatra.universal.app;

import com.facebook.soloader.SoLoader;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The host's part under Robolectric: Fresco's native loader runs in test mode, and the animations
 * an earlier test's screens left running (their frames went with that test's looper) are dropped,
 * or they would end later on destroyed screens.
 */
public class TestWiFiApp extends WiFiApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ValueAnimator.clearAllAnimations();
        super.onCreate();
    }
}
