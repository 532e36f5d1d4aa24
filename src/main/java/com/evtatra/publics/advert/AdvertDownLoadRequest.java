/*
 * Downloads advert files in the background. add() puts a URL on a shared priority queue and
 * submits one task to the thread pool. Each run of that task takes one URL, maps it to a file name
 * inside the adverts directory and fetches it unless that file already exists. The download is
 * written to a sibling .tmp file and renamed to the final name only when its length matches the
 * expected size. After the rename it posts an empty AdvertEntity on the default EventBus, so
 * subscribers learn that a file arrived.
 */
package com.evtatra.publics.advert;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.evtatra.universal.core.manager.ThreadPoolManager;
import com.evtatra.universal.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载广告文件
 */
public class AdvertDownLoadRequest {

    private static final String TAG = "AdvertDownLoadRequest";

    private static AdvertDownLoadRequest mInstance = null;

    /**
     * Shared between add and the runnable. A PriorityBlockingQueue with no comparator orders
     * Strings naturally, so URLs are taken in lexicographic order rather than in the order they
     * were added.
     */
    PriorityBlockingQueue<String> mQueue = new PriorityBlockingQueue<>();

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdvertDownLoadRequest getInstance() {

        if (mInstance == null) {
            mInstance = new AdvertDownLoadRequest();
        }

        return mInstance;
    }

    /**
     * Each run handles one URL. take blocks until a URL is queued, and add submits one run per
     * URL, so every queued URL gets a task to take it.
     */
    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            synchronized (this) {
                String url = null;
                try {
                    url = mQueue.take();
                    Log.d(TAG, "downloadRunnable --- url = " + url);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The file name is derived from the URL, so a URL that was already fetched finds
                // its file and is skipped.
                File file = new File(AdvertsConstant.getAdvertsDir(),
                        FileUtil.getFilenameFromUrl(url));
                if (!file.exists()) {
                    downloadFile(file.getAbsolutePath(), url);
                }
            }
        }
    };

    public void add(String url) {
        mQueue.add(url);
        ThreadPoolManager.getInstance().execute(downloadRunnable);
    }

    /**
     * Fetches url into storeFilePath through a .tmp file. It returns early when url is null, when
     * the target already exists or when the URL is malformed.
     */
    final void downloadFile(String storeFilePath, String url) {
        Log.d(TAG, "downloadFile --- storeFilePath = " + storeFilePath + ", url = " + url);
        InputStream is = null;
        FileOutputStream fos = null;
        File file = new File(storeFilePath);
        File tempFile = new File(storeFilePath + ".tmp");
        URL downloadUrl;
        long fileSize = 0;

        if (url == null) {
            return;
        }

        if (file.exists()) {
            return;
        }

        // A leftover .tmp from an earlier attempt is removed so that its length cannot satisfy the
        // size check in finally for this download.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            downloadUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadUrl = null;
        }

        if (downloadUrl == null) {
            return;
        }

        try {
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // getContentLength returns -1 when the server sends no length; then the bytes read to
            // the end of the stream are what the rename check compares against.
            fileSize = connection.getContentLength();
            Log.d(TAG, "downloadFile --- fileSize = " + fileSize);
            is = connection.getInputStream();

            // Copies in 10240-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[10*1024];
            int byteCount;
            fos = new FileOutputStream(tempFile);
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            if (fileSize == -1) {
                fileSize = tempFile.length();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                // Both streams are closed first, so the file is complete before it is measured.
                // The rename and the event happen only when the lengths agree. For example, a
                // Content-Length of 52000 with a stream that stopped at 40960 bytes leaves the
                // .tmp in place and posts nothing.
                if (fileSize == tempFile.length()) {
                    tempFile.renameTo(file);
                    EventBus.getDefault().post(new AdvertEntity());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
