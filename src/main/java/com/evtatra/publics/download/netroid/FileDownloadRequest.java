package com.evtatra.publics.download.netroid;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads one URL to a file over HttpURLConnection (so the JVM's proxy setting applies). The
 * data goes to "<storeFilePath>.tmp" first; a later request for the same path asks only for the
 * bytes after those already stored there (a Range header), and the file is renamed to
 * storeFilePath once complete.
 */
public class FileDownloadRequest {

    private static final int TIMEOUT_MS = 20000;
    /** Progress is reported at most this often (nanoseconds), plus once at the end. */
    private static final long PROGRESS_INTERVAL_NS = 200000000L;
    private static final int PRE_EXECUTE = 0, NETWORKING = 1, PROGRESS = 2, SUCCESS = 3, ERROR = 4,
            CANCEL = 5, FINISH = 6;

    private final String storeFilePath;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Listener<Void> listener;
    private volatile boolean canceled;

    public FileDownloadRequest(String storeFilePath, String url) {
        this.storeFilePath = storeFilePath;
        this.url = url;
    }

    /**
     * Runs on the worker thread just before connecting. Subclasses add their headers and call
     * super, which asks for the part not stored yet.
     */
    public void prepare() {
        addHeader("Range", "bytes=" + getTemporaryFile().length() + "-");
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public File getTemporaryFile() {
        return new File(storeFilePath + ".tmp");
    }

    public void setListener(Listener<Void> listener) {
        this.listener = listener;
    }

    /** Stops the transfer at its next read; the part already stored stays for a later request. */
    public void cancel() {
        canceled = true;
    }

    /** Runs on a worker thread of the queue; every callback is posted to delivery. */
    void perform(Handler delivery) {
        deliver(delivery, PRE_EXECUTE, 0, 0, null);
        try {
            if (canceled) {
                deliver(delivery, CANCEL, 0, 0, null);
                return;
            }
            prepare();
            deliver(delivery, NETWORKING, 0, 0, null);
            download(delivery);
        } catch (RequestError e) {
            deliver(delivery, canceled ? CANCEL : ERROR, 0, 0, e);
        } finally {
            deliver(delivery, FINISH, 0, 0, null);
        }
    }

    private void download(Handler delivery) throws RequestError {
        File temporary = getTemporaryFile();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            // 206: the server sends the rest after what is stored; 200: the whole file again.
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                throw new RequestError(code, "HTTP " + code + " for " + url, null);
            }
            long done = partial ? temporary.length() : 0;
            int length = connection.getContentLength();
            long total = length < 0 ? -1 : done + length;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temporary, partial);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (canceled) {
                        deliver(delivery, CANCEL, 0, 0, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.nanoTime();
                    if (now - lastReport >= PROGRESS_INTERVAL_NS) {
                        lastReport = now;
                        deliver(delivery, PROGRESS, total < 0 ? done : total, done, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total >= 0 && done != total) {
                throw new RequestError(code, "incomplete: " + done + " of " + total, null);
            }
            deliver(delivery, PROGRESS, done, done, null);
            File store = new File(storeFilePath);
            if (store.exists()) {
                store.delete();
            }
            if (!temporary.renameTo(store)) {
                throw new RequestError(code, "cannot move " + temporary + " to " + store, null);
            }
            deliver(delivery, SUCCESS, 0, 0, null);
        } catch (IOException e) {
            throw new RequestError(-1, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliver(Handler delivery, final int event, final long fileSize,
                         final long downloadedSize, final RequestError error) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case PRE_EXECUTE:
                        listener.onPreExecute();
                        break;
                    case NETWORKING:
                        listener.onNetworking();
                        break;
                    case PROGRESS:
                        // Reports queued before a pause would otherwise arrive after it.
                        if (!canceled) {
                            listener.onProgressChange(fileSize, downloadedSize);
                        }
                        break;
                    case SUCCESS:
                        listener.onSuccess(null);
                        break;
                    case ERROR:
                        listener.onError(error);
                        break;
                    case CANCEL:
                        listener.onCancel();
                        break;
                    default:
                        listener.onFinish();
                        break;
                }
            }
        });
    }
}
