/*
 * A thread that owns a Looper running a DecodeHandler. run creates the handler and then releases
 * the latch. getHandler blocks on that latch, so a caller on another thread right after start()
 * receives the handler once it exists.
 */
package com.evtatra.universal.b;

import android.os.Handler;
import android.os.Looper;

import com.evtatra.universal.ui.activity.ScanActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程
 */
final class DecodeThread extends Thread {

    private WeakReference<ScanActivity> activityRef;
    private final CountDownLatch handlerInitLatch;
    private Handler handler;
    private static String tag = "DecodeThread";

    /**
     * 构造函数。
     */
    DecodeThread(ScanActivity activity) {
        activityRef = new WeakReference<ScanActivity>(activity);
        handlerInitLatch = new CountDownLatch(1);
    }

    /**
     * 获取解码线程中的handler.
     */
    Handler getHandler() {
        try {
            // If the wait is interrupted, the returned handler may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        if (activityRef != null) {
            Looper.prepare();
            handler = new DecodeHandler(activityRef);
            // The latch is counted down only after the handler is assigned, so a caller released
            // by await sees it.
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
    }
}
