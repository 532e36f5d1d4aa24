/*
 * Background service that runs package downloads: each start intent names a URL, icon, package,
 * app name and install flag, and startDownload either reuses the task already held for that URL or
 * enqueues a new one with the downloader. Two lists are kept in step: tasks holds the live
 * DownloadTask objects with their controllers, and appInfos holds the entries sent to the bound
 * client, reloaded from the database on creation. DownloadTaskCallback feeds events back into both
 * lists, the rows and the notification, and a finished task with install set reaches
 * handleCompletedFile.
 */
package com.evtatra.publics.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evtatra.publics.download.RequestQueueFactory;
import com.evtatra.publics.download.model.DownloadColumns;
import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.download.model.DownloadValues;
import com.evtatra.publics.download.netroid.RequestQueue;
import com.evtatra.publics.download.netroid.downloader.DownloadController;
import com.evtatra.publics.download.netroid.downloader.FileDownloader;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.AppInfo;
import com.evtatra.universal.DownloadCallback;
import com.evtatra.universal.DownloadServiceProxy;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.core.manager.MNotificationManager;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universalb.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetroidService extends Service {
    FileDownloader downloader;
    private static String TAG = "NetroidService";
    MNotificationManager notificationManager;
    /**
     * Replaced by the database query in onCreate; each entry mirrors one downloadInfo row.
     */
    List<AppInfo> appInfos = new ArrayList<>();
    private static final String downloadDir = WiFiApp.externalPath;
    private final DownloadServiceProxy binder = new DownloadBinder(this);

    private IntentFilter connectivityFilter;

    // DownloadTask list
    ArrayList<DownloadTask> tasks = new ArrayList<>();
    /**
     * Weak, so holding it does not keep the client's callback alive; cleared in onUnbind.
     */
    WeakReference<DownloadCallback> callbackRef;
    BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);
    public NetroidService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File file = new File(downloadDir);
        if(!file.exists()){
            file.mkdir();
        }
        notificationManager = new MNotificationManager(this);
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, connectivityFilter);
        RequestQueue requestQueue = RequestQueueFactory.newRequestQueue(this.getApplicationContext(), null);
        downloader = new NetroidDownloader(this, requestQueue, 2);
        // Loads every row whose status is not 3, so unfinished, paused and failed downloads
        // reappear in appInfos after the service restarts.
        appInfos = DownloadRecords.getInstance(getBaseContext()).query(DownloadColumns.DOWNLOADSTATUS+"!=?",new String[]{String.valueOf(3)});
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand intent" + intent);
        if(intent!=null&&tasks!=null){
            // Missing extras arrive as null and install defaults to true; a null URL is then
            // dropped in startDownload.
            startDownload(intent.getStringExtra("download_url"), intent.getStringExtra("icon_url"),
                    intent.getStringExtra("package_name"),intent.getStringExtra("app_name"),
                    intent.getBooleanExtra("install",true));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void startDownload(final String apkUrl, final String iconUrl,final String packageName, final String appName, boolean install) {
        // The app name is appended directly to downloadDir to form the file path, and the request
        // is dropped without notice if that path resolves outside the directory.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        } else if (!isInDownloadDir(downloadDir + appName)) {
            return;
        } else {
            // Locking tasks keeps the scan and the enqueue atomic among callers of startDownload.
            synchronized (tasks) {
                final DownloadTask task = new DownloadTask(apkUrl,iconUrl,packageName,appName,downloadDir+appName,install);
                int i = 0;
                boolean added = true;
                // The scan looks for a task with the same URL: a finished one goes to
                // handleCompletedFile when install is set, a paused one is resumed or, if resume
                // fails, replaced by a fresh enqueue, and any other state leaves the running task
                // alone.
                for (; i < tasks.size(); i++) {
                    if (apkUrl.equals(tasks.get(i).apkUrl)) {
                        Toast.makeText(WiFiApp.getAppContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
                        added = true;
                        if (task.controller == null) {
                            if (tasks.get(i).controller.getStatus() == DownloadController.STATUS_SUCCESS) {
                                if(task.install)
                                    handleCompletedFile(task);
                                return;
                            } else if (tasks.get(i).controller.getStatus() == DownloadController.STATUS_PAUSE){
                                if (tasks.get(i).controller.resume()) {
                                    added = true;
                                    return;
                                } else {
                                    tasks.remove(i);
                                    added = true;
                                    enqueueTask(task);
                                    return;
                                }
                            }
                            break;
                       } else {
                          if(task.controller.getStatus() == DownloadController.STATUS_DISCARD || task.controller.getStatus() == DownloadController.STATUS_PAUSE) {
                              task.controller.resume();
                              added = true;
                              return;
                          }else if (task.controller.getStatus() == DownloadController.STATUS_SUCCESS) {
                              if(task.install)
                                  handleCompletedFile(task);
                              return;
                          }else{
                              added = true;
                              return;
                          }
                      }
                    } else {
                        // added ends false only when no entry matched, since a match either
                        // returns or breaks with it true; e.g. tasks for URLs X and Y and a
                        // request for Z leave it false, so Z is enqueued.
                        added = false;
                    }
                }
                if (tasks.size() == 0 || !added) {
                    Toast.makeText(WiFiApp.getAppContext(), R.string.start_download, Toast.LENGTH_SHORT).show();
                    enqueueTask(task);
                }
            }
        }
    }

    /**
     * Compares canonical paths so .. segments and symbolic links are resolved first: with base
     * /x/dl, the path /x/dl/../evil becomes /x/evil, which lacks the /x/dl/ prefix and is refused,
     * and the added separator stops /x/dl2 passing as inside /x/dl.
     */
    private static boolean isInDownloadDir(String path) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if(callbackRef!=null)
            callbackRef.clear();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    final void handleCompletedFile(DownloadTask task) {
        // Downloads are stored with an .apk suffix, so the path is brought to that form before the
        // file is checked.
        if (!task.absolutePath.endsWith(".apk"))
            task.absolutePath = task.absolutePath + ".apk";
        final File file = new File(task.absolutePath);
        // With no file on disk the old task is dropped from tasks and the download is enqueued
        // again from the start.
        if (!file.isFile() || !file.exists()) {
            int i = 0;
            for (; i < tasks.size(); i++) {
                if (TextUtils.equals(tasks.get(i).apkUrl, task.apkUrl)) {
                    tasks.remove(i);
                    break;
                }
            }
            enqueueTask(task);
            return;
        }
        // A file that AppUtil.apkeffective rejects is logged, its task removed, and both the file
        // and its database row deleted, so a later request for the URL starts a new download.
        if (!AppUtil.apkeffective(WiFiApp.getAppContext(),task.absolutePath)) {
            EventLogger.logEvent("event_download_apk_parse_error");
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (TextUtils.equals(tasks.get(i).apkUrl, task.apkUrl)) {
                        tasks.remove(i);
                        break;
                    }
                }
            }
            FileUtil.deleteAPKFile(task.absolutePath);
            DownloadRecords.getInstance(getApplicationContext()).delete("apkUrl=?", new String[]{task.apkUrl});
        } else {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because the installer activity is started from a service, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void enqueueTask(DownloadTask task) {
        if (task != null) {
            // The stored path always ends in .apk, e.g. /x/dl/Foo becomes /x/dl/Foo.apk, and that
            // same path is handed to the downloader.
            String filePath = task.absolutePath.endsWith(".apk") ? task.absolutePath : task.absolutePath + ".apk";
            final AppInfo appInfo = new AppInfo(task.appName, task.apkUrl, 0, 0, filePath, task.iconUrl,
                    0, task.packageName,task.install);
            if (appInfos.size() != 0) {
                int i = 0;
                boolean unique = true;
                // appInfos keeps at most one entry per URL, so a re-enqueued download keeps its
                // existing entry and sizes.
                for (; i < appInfos.size(); ++i) {
                    if (TextUtils.equals(appInfos.get(i).getApkUrl(), appInfo.getApkUrl())) {
                        unique = false;
                        break;
                    }
                }
                if(unique)
                    appInfos.add(appInfo);
            } else {
                appInfos.add(appInfo);
            }
            task.status = 0;
            // A row for the URL is inserted once; later enqueues only refresh need_install,
            // leaving stored sizes and status as they were.
            if (DownloadRecords.getInstance(getBaseContext()).query("apkUrl=?", new String[]{task.apkUrl}).size() == 0) {
                DownloadRecords.getInstance(getBaseContext()).addAppInfo(appInfo);
            } else {
                ContentValues values = DownloadValues.needInstallValues(task.install);
                DownloadRecords.getInstance(getBaseContext()).update(values,"apkUrl=?", new String[]{task.apkUrl});
            }
            // The controller is set before the task joins tasks, since startDownload reads the
            // controller status of any task it finds there.
            task.controller = downloader.add(filePath, task.apkUrl, new DownloadTaskCallback(this,task));
            tasks.add(task);
        }
    }

    /**
     * 暂停任务的队列
     *
     * @param task 要暂停的任务
     */
    final void pauseTask(DownloadTask task) {
        long sumSize = 0l;
        long sumDownloadedSize = 0l;
        // Status 2 is written first; the notification and client call follow only if the URL has
        // an AppInfo entry.
        ContentValues values = DownloadValues.statusValues(2);
        DownloadRecords.getInstance(getBaseContext()).update(values, "apkUrl=?", new String[]{task.apkUrl});
        AppInfo nowApp = null;
        for (AppInfo item : appInfos) {
            // Every entry counts here, finished ones included, e.g. A at 40 of 100 and B at 200 of
            // 200 show 240 of 300.
            sumSize += item.getApkSize();
            sumDownloadedSize += item.getDownloadedSize();
            if (TextUtils.equals(item.getApkUrl(), task.apkUrl))
                nowApp = item;
        }
        if (nowApp != null) {
            nowApp.setDownloadStatus(2);
            notificationManager.showCustomProgressNotify("已暂停", sumDownloadedSize, sumSize, true);
            if (callbackRef != null && callbackRef.get() != null)
                try {
                    callbackRef.get().onCancel(nowApp);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
    }
}
