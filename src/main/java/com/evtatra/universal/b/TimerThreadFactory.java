package com.evtatra.universal.b;

import java.util.concurrent.ThreadFactory;

/**
 * Daemon threads for InactivityTimer, so a pending countdown never keeps the process alive.
 */
final class TimerThreadFactory implements ThreadFactory {

    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "InactivityTimer");
        thread.setDaemon(true);
        return thread;
    }
}
