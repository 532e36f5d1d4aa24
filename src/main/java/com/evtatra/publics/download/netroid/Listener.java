package com.evtatra.publics.download.netroid;

/**
 * Callbacks of one request, all delivered on the main thread in this order: onPreExecute,
 * onNetworking, onProgressChange (repeatedly), then one of onSuccess, onError or onCancel, and
 * last onFinish.
 */
public abstract class Listener<T> {

    public void onPreExecute() {
    }

    /** The connection is being opened. */
    public void onNetworking() {
    }

    public abstract void onSuccess(T response);

    public void onError(RequestError error) {
    }

    /** The request was cancelled (paused or discarded) before it completed. */
    public void onCancel() {
    }

    /** Sizes in bytes, counting what earlier runs of the same download stored already. */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }

    public void onFinish() {
    }
}
