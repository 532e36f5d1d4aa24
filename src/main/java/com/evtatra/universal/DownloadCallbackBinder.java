package com.evtatra.universal;

import android.os.Binder;
import android.os.IBinder;

/**
 * The receiving side of {@link DownloadCallback}: a screen extends it and registers it with the
 * download service, which runs in the same process and calls it directly.
 */
public abstract class DownloadCallbackBinder extends Binder implements DownloadCallback {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
