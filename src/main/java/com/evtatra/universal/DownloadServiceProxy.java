package com.evtatra.universal;

import android.os.Binder;
import android.os.IBinder;

/**
 * The download service's binder: the service extends it, and a client turns the binder it gets
 * into a {@link DownloadServiceInterface} with {@link #asInterface}. The service runs in the app's
 * own process (the manifest gives NetroidService no android:process), so that binder is the
 * service's object itself.
 */
public abstract class DownloadServiceProxy extends Binder implements DownloadServiceInterface {

    public static DownloadServiceInterface asInterface(IBinder binder) {
        return (DownloadServiceInterface) binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
