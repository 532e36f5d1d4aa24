package com.evtatra.publics.download.netroid.downloader;

import com.evtatra.publics.download.netroid.FileDownloadRequest;
import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in the order they were added and runs at most parallelTaskCount of them
 * at a time on the queue; the others wait. Call it on the main thread, where the queue delivers
 * its callbacks too.
 */
public class FileDownloader {

    final RequestQueue queue;
    final int parallelTaskCount;
    final List<DownloadController> tasks = new ArrayList<>();

    public FileDownloader(RequestQueue queue, int parallelTaskCount) {
        this.queue = queue;
        this.parallelTaskCount = parallelTaskCount;
    }

    /** Queues a download of url to storeFilePath; it starts when a slot is free. */
    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        DownloadController controller = new DownloadController(this, storeFilePath, url, listener);
        tasks.add(controller);
        schedule();
        return controller;
    }

    /** The queued task with this path and URL, or null. */
    public DownloadController get(String storeFilePath, String url) {
        for (DownloadController controller : tasks) {
            if (controller.storeFilePath.equals(storeFilePath) && controller.url.equals(url)) {
                return controller;
            }
        }
        return null;
    }

    /** Makes the request of a task when it starts; subclasses add their own headers. */
    public FileDownloadRequest buildRequest(String storeFilePath, String url) {
        return new FileDownloadRequest(storeFilePath, url);
    }

    /** Tasks transferring now. */
    public int getDownloadingCount() {
        int count = 0;
        for (DownloadController controller : tasks) {
            if (controller.isDownloading()) {
                count++;
            }
        }
        return count;
    }

    /** Starts waiting tasks, oldest first, while fewer than parallelTaskCount are running. */
    final void schedule() {
        int running = getDownloadingCount();
        for (DownloadController controller : new ArrayList<>(tasks)) {
            if (running >= parallelTaskCount) {
                return;
            }
            if (controller.deploy()) {
                running++;
            }
        }
    }
}
