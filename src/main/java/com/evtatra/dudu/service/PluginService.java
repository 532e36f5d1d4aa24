/*
 * Android service that fetches and unpacks a native library archive chosen by the device CPU.
 * onCreate picks the download URL and fixes the local path of jniLibs.zip. Each start command
 * reads a map of units from the intent, then either unzips an archive already on disk or starts a
 * download whose listener calls unzip on success. Progress and results go to an
 * UpdatePluginListener, which bound clients set through the PluginBuild binder. The service stops
 * itself after unzipping or on failure.
 */
package com.evtatra.dudu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.SerializableMap;
import com.evtatra.publics.download.RequestQueueFactory;
import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.downloader.DownloadController;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;
import com.evtatra.universal.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class PluginService extends Service {

    private static final String TAG = "PluginService";
    private String zipFile;
    private boolean unziping;
    private Map<String, String> mUnits;

    /**
     * Non-null once a download has been queued. downloadUnits checks it to avoid starting a second
     * download, and onDestroy clears it.
     */
    FileDownloader mDownloder;
    DownloadController mDownloadController;

    private String downloadUrl;

    public PluginService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDownloadUrl();
        File file = new File(FileUtil.getDownLoadDir(), "jniLibs.zip");
        zipFile = file.getAbsolutePath();
        Log.e(TAG, "onCreate:" +zipFile);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The "units" extra must be a SerializableMap. A start without it keeps any map
                // from an earlier start.
                SerializableMap units = (SerializableMap) extras.get("units");
                if (units != null) {
                    mUnits = units.getMap();
                }
            }
            Log.e(TAG, "onStartCommand:" + (mUnits == null ? 0 : mUnits.size()));
            doPlugin();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PluginBuild();
    }

    private void initDownloadUrl() {
        String cpu = DuduUtils.getCPU();
        boolean arm64 = cpu.equals("arm64-v8a");
        boolean armeabi = cpu.equals("armeabi");
        boolean armeabiV7a = cpu.equals("armeabi-v7a");
        boolean x86 = cpu.equals("x86");
        boolean x86_64 = cpu.equals("x86_64");
        boolean unKnow = !(arm64 || armeabi || armeabiV7a || x86 || x86_64);
        // arm64 devices and unknown ABIs fall back to the armeabi package
        if (arm64 || unKnow) {
            cpu = "armeabi";
        }
        // Example: "x86" gives .../jniLibs/x86/jniLibs.zip, and "arm64-v8a" gives
        // .../jniLibs/armeabi/jniLibs.zip.
        downloadUrl = "http://plugins.example/jniLibs" + File.separator +  cpu + File.separator + "jniLibs.zip";
    }

    private void doPlugin() {
        if (!TextUtils.isEmpty(zipFile)) {
            // An archive already on disk is unzipped directly. While an unzip is running, a new
            // start goes to downloadUnits instead, which queues nothing new if a downloader
            // already exists.
            if (FileUtil.fileExist(zipFile) && !unziping) {
                unzip();
            } else {
                downloadUnits();
            }
        } else {
            stopSelf();
        }
    }

    /**
     * Called from doPlugin and from PluginDownloadListener.onSuccess. It extracts the archive
     * using mUnits; if mUnits is null, nothing is done and the service keeps running.
     */
    final void unzip() {
        if (!TextUtils.isEmpty(zipFile)) {
            if (mUnits != null) {
                boolean unzipped = false;
                try {
                    unziping = true;
                    FileUtil.unzip(new FileInputStream(zipFile), mUnits);
                    unzipped = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                unziping = false;
                if (listener != null) {
                    // A failed unzip sends the same code 4 as a failed download, with progress 0.
                    // Success sends 5 with 100.
                    listener.updatePluginState(unzipped ? 5 : 4, unzipped ? 100 : 0);
                }
                stopSelf();
            }
        }
    }

    UpdatePluginListener listener;


    private Listener mDownloadListener  = new PluginDownloadListener(this);

    private void downloadUnits() {
        if (mDownloder == null) {
            mDownloder = new PluginDownloader(this, RequestQueueFactory.newRequestQueue(getApplicationContext(), null), 2);
            if (!TextUtils.isEmpty(downloadUrl)) {
                // Takes the archive's parent directory, e.g. "/a/b/jniLibs.zip" gives "/a/b", and
                // creates it if missing so the download has a place to write.
                String dir = zipFile.substring(0, zipFile.lastIndexOf(File.separator));
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.e(TAG, "downloadUrl:" + downloadUrl);
                mDownloder.add(zipFile, downloadUrl, mDownloadListener);
            } else {
                stopSelf();
            }
        } else {
            Log.e(TAG, "正在下载");
        }
    }

    public void setListener(UpdatePluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloder = null;
    }

    public class PluginBuild extends Binder {

        public PluginService getPluginService() {
            return PluginService.this;
        }
    }
}
