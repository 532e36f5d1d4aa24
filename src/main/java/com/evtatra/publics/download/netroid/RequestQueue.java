/*
 * Runs each added request on one of threadPoolSize threads. Requests beyond that wait in the
 * executor's unbounded queue in the order they were added, and every callback is posted to
 * deliveryLooper.
 */
package com.evtatra.publics.download.netroid;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests on a fixed pool of background threads and delivers their callbacks through a
 * handler on the main thread.
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Handler delivery;

    public RequestQueue(Looper deliveryLooper, int threadPoolSize) {
        this.delivery = new Handler(deliveryLooper);
        this.executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "netroid-download");
                // Daemon threads do not keep the process alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void add(final FileDownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // perform posts its callbacks to the shared delivery handler rather than calling
                // listeners on this thread.
                request.perform(delivery);
            }
        });
    }
}
