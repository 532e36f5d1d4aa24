/*
 * Finishes the activity after 300 seconds without activity, by scheduling a FinishListener on a
 * single-thread scheduler. Each onActivity call cancels the pending task and restarts the
 * countdown. shutdown cancels the task and stops the executor, after which schedule calls are
 * rejected.
 */
package com.evtatra.universal.b;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

    private final Activity activity;
    private final ScheduledExecutorService inactivityExecutor = Executors.newSingleThreadScheduledExecutor(new TimerThreadFactory());
    private ScheduledFuture<?> inactivityFuture = null;


    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        /*
         * 5分钟后执行
		 */
        inactivityFuture = inactivityExecutor.schedule(
                new FinishListener(activity), 300L, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // true interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        inactivityExecutor.shutdown();
    }


}
