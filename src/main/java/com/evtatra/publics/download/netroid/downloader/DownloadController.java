package com.evtatra.publics.download.netroid.downloader;

import com.evtatra.publics.download.netroid.FileDownloadRequest;
import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.RequestError;

/**
 * One task of a FileDownloader: its status, and pause, resume and discard. A failed transfer
 * leaves the task paused, so it can be resumed from the part already stored.
 */
public class DownloadController {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_DISCARD = 4;

    private final FileDownloader downloader;
    final String storeFilePath;
    final String url;
    private final Listener<Void> listener;
    private int status = STATUS_WAITING;
    /** The running transfer; a new one starts only after the previous one has finished. */
    private FileDownloadRequest request;

    DownloadController(FileDownloader downloader, String storeFilePath, String url,
                       Listener<Void> listener) {
        this.downloader = downloader;
        this.storeFilePath = storeFilePath;
        this.url = url;
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    /** Stops a waiting or running task; false in any other status. */
    public boolean pause() {
        if (status != STATUS_WAITING && status != STATUS_DOWNLOADING) {
            return false;
        }
        status = STATUS_PAUSE;
        if (request != null) {
            request.cancel();
        }
        downloader.schedule();
        return true;
    }

    /** Puts a paused task back in the queue; false if it was not paused. */
    public boolean resume() {
        if (status != STATUS_PAUSE) {
            return false;
        }
        status = STATUS_WAITING;
        downloader.schedule();
        return true;
    }

    /** Stops the task and drops it from the downloader; false if it had already ended. */
    public boolean discard() {
        if (status == STATUS_DISCARD || status == STATUS_SUCCESS) {
            return false;
        }
        status = STATUS_DISCARD;
        if (request != null) {
            request.cancel();
        }
        downloader.tasks.remove(this);
        downloader.schedule();
        return true;
    }

    /** Starts the transfer of a waiting task; false if it can't start now. */
    final boolean deploy() {
        if (status != STATUS_WAITING || request != null) {
            return false;
        }
        status = STATUS_DOWNLOADING;
        request = downloader.buildRequest(storeFilePath, url);
        request.setListener(new Relay());
        downloader.queue.add(request);
        return true;
    }

    /** Follows the transfer to keep the status, and passes every callback on. */
    private class Relay extends Listener<Void> {
        @Override
        public void onPreExecute() {
            listener.onPreExecute();
        }

        @Override
        public void onNetworking() {
            listener.onNetworking();
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            listener.onProgressChange(fileSize, downloadedSize);
        }

        @Override
        public void onSuccess(Void response) {
            status = STATUS_SUCCESS;
            downloader.tasks.remove(DownloadController.this);
            listener.onSuccess(response);
        }

        @Override
        public void onError(RequestError error) {
            if (status == STATUS_DOWNLOADING) {
                status = STATUS_PAUSE;
            }
            listener.onError(error);
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }

        @Override
        public void onFinish() {
            request = null;
            listener.onFinish();
            downloader.schedule();
        }
    }
}
