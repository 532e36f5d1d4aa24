package com.evtatra.universal.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the speed test file and throws the bytes away: the test measures the traffic, not the
 * file. It reads until the file ends, setRunning(false) is called or the task is cancelled.
 */
public class SpeedDownloadTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "SpeedDownloadTask";
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private volatile boolean running;
    private SpeedTaskCallback callback;

    /** The context is the caller's; the download needs none. */
    public SpeedDownloadTask(Context context, String url, boolean running) {
        this.url = url;
        this.running = running;
    }

    public void setCallback(SpeedTaskCallback callback) {
        this.callback = callback;
    }

    /** False stops the download at the next read. */
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPrepare();
        }
    }

    /** True when the download ended without an error. */
    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "speed file answered " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            while (running && !isCancelled() && in.read(buffer) >= 0) {
                // the bytes only count as traffic
            }
            in.close();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "speed file download failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean finished) {
        if (callback != null) {
            if (finished) {
                callback.onPost();
            } else {
                callback.onCancel();
            }
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
