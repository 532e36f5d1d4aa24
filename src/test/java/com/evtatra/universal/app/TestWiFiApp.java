package com.evtatra.universal.app;

import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.download.model.DownloadDatabaseHelper;
import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.wifi.connect.NetworkStateNotifier;
import com.evtatra.publics.wifi.connect.WifiConnector;
import com.evtatra.publics.wifi.connect.WifiHelper;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.facebook.soloader.SoLoader;
import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part under Robolectric: Fresco's native loader runs in test mode, and what an earlier
 * test left in statics is dropped: the animations its screens left running (their frames went with
 * that test's looper), which would end later on destroyed screens, and the singletons holding its
 * application, preferences, databases and plugin folders, which would hand them to this test.
 */
public class TestWiFiApp extends WiFiApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ValueAnimator.clearAllAnimations();
        for (Class<?> singleton : new Class<?>[]{UserInfoPrefs.class, WifiDbController.class, WifiHelper.class,
                WifiConnector.class, NetworkStateNotifier.class, DownloadRecords.class, DownloadDatabaseHelper.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ReflectionHelpers.setStaticField(DuduUserSP.class, "mUserSP", null);
        ReflectionHelpers.setStaticField(DuduConstant.class, "mDuduUnits", null);
        super.onCreate();
    }
}
