/*
 * Runs a background pass that queues image downloads for adverts that still have showings left.
 * The provider starts the service on each insert, and its own observer reacts to any change under
 * Adverts.CONTENT_URI. Both paths call updateFromProvider, which sets a pending flag and starts
 * the single worker thread if none is running. The thread repeats its pass while the flag is set,
 * and mPendingDownLoad and mThread are only touched while holding the service's lock.
 */
package com.evtatra.publics.advert;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

public class AdvertsService extends Service {
    private static final String TAG = "AdvertsService";

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private AdvertsContentObserver mObserver;
    boolean mPendingDownLoad;
    AdvertDownloadThread mThread;

    @Override
    public void onCreate() {
        super.onCreate();
        mObserver = new AdvertsContentObserver(this);
        // Passing true means changes to item URIs under the table also reach the observer.
        getContentResolver().registerContentObserver(Adverts.CONTENT_URI, true, mObserver);
        updateFromProvider();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int retVal = super.onStartCommand(intent, flags, startId);
        updateFromProvider();
        return retVal;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException(
                "Cannot bind to Share Wifi Service");
    }

    /**
     * Kicks off the download thread
     */
    final void updateFromProvider() {
        synchronized (this) {
            // Setting the flag while a thread is mid-pass forces one more pass, so a change that
            // arrives during a scan is not missed.
            mPendingDownLoad = true;
            if (mThread == null) {
                mThread = new AdvertDownloadThread(this);
                mThread.start();
            }
        }
    }

    /**
     * Thread that queues downloads of the images of adverts that still have showings left.
     */
    class AdvertDownloadThread extends Thread {
        final AdvertsService service;

        public AdvertDownloadThread(AdvertsService service) {
            super("Advert Download Service");
            this.service = service;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            boolean hasDownLoad = false;
            while (true) {
                synchronized (service) {
                    // A second live thread would break the single-worker rule.
                    if (service.mThread != this) {
                        throw new IllegalStateException(
                                "multiple adverts download thread in service");
                    }
                    // When the flag is clear, the thread gives up its slot and exits. The service
                    // stops itself only if the last pass queued nothing; a pass that found two
                    // adverts leaves it running.
                    if (!service.mPendingDownLoad) {
                        service.mThread = null;
                        if (!hasDownLoad) {
                            service.stopSelf();
                        }
                        return;
                    } else {
                        // The flag is cleared before scanning, so an updateFromProvider call
                        // during the scan sets it again.
                        service.mPendingDownLoad = false;
                    }
                }
                // Only adverts whose shown count is still below their cap are queued.
                Cursor cursor = service.getContentResolver().query(Adverts.CONTENT_URI, null, "showTime > limiTime", null, null);
                hasDownLoad = false;
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String url = cursor.getString(cursor.getColumnIndex("imageUrl"));
                            AdvertDownLoadRequest.getInstance().add(url);
                            hasDownLoad = true;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    }

    class AdvertsContentObserver extends ContentObserver {
        final AdvertsService service;

        public AdvertsContentObserver(AdvertsService service) {
            // The Handler is built on the thread running onCreate, so observer callbacks arrive on
            // that thread's looper.
            super(new Handler());
            this.service = service;
        }

        @Override
        public void onChange(boolean selfChange) {
            service.updateFromProvider();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The base implementation forwards to onChange(boolean), which starts a new pass; this
            // override only adds logging.
            super.onChange(selfChange, uri);
            Log.d(TAG, "onChange ---- uri = " + uri.toString());
        }
    }
}
