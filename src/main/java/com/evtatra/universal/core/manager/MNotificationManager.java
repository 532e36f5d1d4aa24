package com.evtatra.universal.core.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.evtatra.universalb.R;

/**
 * The download service's progress notification: one notification for all downloads.
 */
public class MNotificationManager {
    private static final int NOTIFY_ID = 0x444;
    private final Context context;
    private final NotificationManager manager;

    public MNotificationManager(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the title and, when showProgress is set, the downloaded share of the total as a bar
     * and a percentage.
     */
    public void showCustomProgressNotify(String title, long downloaded, long total, boolean showProgress) {
        int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title);
        if (showProgress) {
            builder.setContentText(percent + "%").setProgress(100, percent, false);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFY_ID);
    }
}
