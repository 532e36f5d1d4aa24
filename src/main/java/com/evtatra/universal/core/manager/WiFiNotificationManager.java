package com.evtatra.universal.core.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universalb.R;

/**
 * The Wi-Fi state notification (connected / disconnected); each call replaces the last one.
 */
public class WiFiNotificationManager {
    private static final int NOTIFY_ID = 0x333;
    private static final WiFiNotificationManager instance = new WiFiNotificationManager();

    public static WiFiNotificationManager getInstance() {
        return instance;
    }

    public void show(String title, String text) {
        show(title, text, false);
    }

    /** An ongoing notification stays while the connection lasts; others can be swiped away. */
    public void show(String title, String text, boolean ongoing) {
        Context context = WiFiApp.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFY_ID, builder.build());
    }
}
