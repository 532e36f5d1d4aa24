package com.evtatra.universal.task;

/**
 * What SpeedDownloadTask reports to the speed test screen, on the UI thread.
 */
public interface SpeedTaskCallback {

    /** The download is about to start. */
    void onPrepare();

    /** The download ended: the whole file arrived, or the test stopped it with setRunning(false). */
    void onPost();

    /** The download failed or the task was cancelled. */
    void onCancel();
}
