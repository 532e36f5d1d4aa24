package com.evtatra.publics.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtatra.universal.app.WiFiApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the download tests share: the network the device is on, the download notification, the clean-up. */
public final class DownloadTests {
    public static final String APK_URL = "http://advert.example/apk/speedgame.apk";

    private DownloadTests() {
    }

    /** Makes the active network Wi-Fi or mobile (ConnectivityManager.TYPE_*). */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Undoes what the download and advert tests leave on disk: the files in the download folder
     * (WiFiApp.externalPath is fixed once per run).
     */
    public static void reset() {
        delete(new File(WiFiApp.externalPath));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** The title of the download notification. */
    public static String notificationTitle() {
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getString(Notification.EXTRA_TITLE);
    }
}
