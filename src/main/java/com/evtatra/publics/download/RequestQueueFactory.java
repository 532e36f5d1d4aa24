package com.evtatra.publics.download;

import android.content.Context;

import com.evtatra.publics.download.netroid.RequestQueue;

/**
 * Makes the queue the file downloaders run on. Its callbacks come on the context's main thread.
 */
public class RequestQueueFactory {

    /** Worker threads: the downloaders run at most two transfers each, plus room for one more. */
    private static final int THREAD_POOL_SIZE = 3;

    /**
     * @param diskCache kept for the callers' form; downloads write straight to their own files,
     *                  so no cache is used
     */
    public static RequestQueue newRequestQueue(Context context, Object diskCache) {
        return new RequestQueue(context.getMainLooper(), THREAD_POOL_SIZE);
    }
}
