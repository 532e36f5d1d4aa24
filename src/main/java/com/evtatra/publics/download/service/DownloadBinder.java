/*
 * Implements the DownloadServiceProxy operations on the shared state of a NetroidService: the
 * appInfos list of requested apps, the tasks list of created downloads, the downloader, the
 * notification manager and a weak reference to the client callback. Tasks and app entries are
 * matched by apk URL with TextUtils.equals, so two null URLs count as equal. startDownload resumes
 * an existing task or creates one from its appInfo entry, and pauseDownload pauses matching tasks.
 * cancelDownload either discards a task and drops its entry or, when there are no tasks, reports
 * the cancel through the callback.
 */
package com.evtatra.publics.download.service;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtatra.universal.AppInfo;
import com.evtatra.universal.DownloadCallback;
import com.evtatra.universal.DownloadServiceProxy;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

class DownloadBinder extends DownloadServiceProxy {

    final NetroidService service;

    DownloadBinder(NetroidService service) {
        this.service = service;

    }

    @Override
    public List<AppInfo> getAppInfoList() {
        // Returns the service's own list, so callers see and can change the same entries this
        // class and ConnectivityReceiver use.
        return this.service.appInfos;
    }

    @Override
    public void setCallback(DownloadCallback callback) {
        // Only a weak reference is kept, so once the caller drops the callback, the get() checks
        // in cancelDownload find null and skip the notice.
        this.service.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void pauseDownload(String apkUrl) {
        DownloadTask downloadtask;
        for (Iterator<DownloadTask> iterator =
                this.service.tasks.iterator(); iterator.hasNext();) {
            downloadtask = iterator.next();
            if (TextUtils.equals(downloadtask.apkUrl, apkUrl)) {
                // Every matching task is paused, not just the first.
                downloadtask.controller.pause();
            }
        }

    }

    @Override
    public void startDownload(final String url) {
        // Only a result of 1 from NetworkUtil allows downloading; any other result shows the
        // only_in_wifi_can_download message instead.
        if (NetworkUtil.checkNetworkInfoNew(WiFiApp.getAppContext()) == 1) {
            // With no tasks, the first appInfo whose URL matches starts a new download; an unknown
            // URL does nothing.
            if (this.service.tasks.size() == 0) {
                Iterator<AppInfo> iterator = this.service.appInfos.iterator();
                while (iterator.hasNext()) {
                    final AppInfo appInfo = iterator.next();
                    if (TextUtils.equals(appInfo.getApkUrl(), url)) {
                        this.service.startDownload(appInfo.getApkUrl(), appInfo
                                .getIconUrl(), appInfo.getPackageName(), appInfo.getAppName(), appInfo.isNeedInstall());
                        return;
                    }
                }
            } else {
                boolean taskFound = false;
                // The running count is read once before the loop; at 2 or more the matched task is
                // still resumed, but the queue-full message is also shown.
                int downloadingCount = this.service.downloader.getDownloadingCount();
                synchronized (this.service.tasks) {
                    Iterator<DownloadTask> taskIterator =
                            this.service.tasks.iterator();
                    while (taskIterator.hasNext()) {
                        DownloadTask downloadtask =
                                taskIterator.next();
                        if (TextUtils.equals(
                                downloadtask.apkUrl, url)) {
                            downloadtask.controller.resume();
                            taskFound = true;
                            if (downloadingCount >= 2) {
                                Toast.makeText(
                                        WiFiApp.getAppContext(),
                                        com.evtatra.universalb.R.string.download_queue_is_full,
                                        Toast.LENGTH_SHORT).show();
                                taskFound = true;
                            }
                            break;
                        }
                    }

                    // No task matched, so the do-while scans appInfos and starts a download for
                    // the first entry with this URL, returning without action when none exists.
                    if (!taskFound) {
                        Iterator<AppInfo> infoIterator =
                                this.service.appInfos.iterator();
                        AppInfo appinfo;
                        do {
                            if (!infoIterator.hasNext()) {
                                return;
                            }
                            appinfo =
                                    infoIterator.next();
                        }
                        while (!TextUtils.equals(
                                appinfo.getApkUrl(), url));
                        this.service.startDownload(appinfo.getApkUrl(),
                                appinfo.getIconUrl(), appinfo.getPackageName(),
                                appinfo.getAppName(), appinfo.isNeedInstall());
                    }
                }
            }
        } else {
            Toast.makeText(WiFiApp.getAppContext(),
                    com.evtatra.universalb.R.string.only_in_wifi_can_download,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelDownload(String apkUrl) {
        // Only the first matching task is discarded and removed. After that,
        // notificationManager.cancel() runs and the first appInfo with that URL is removed, even
        // when no task matched.
        if (this.service.tasks.size() != 0) {
            for (int i = 0; i < this.service.tasks.size(); i++) {
                if (TextUtils.equals(
                        this.service.tasks.get(i).apkUrl, apkUrl)) {
                    this.service.tasks.get(i).controller
                            .discard();
                    this.service.tasks.remove(i);
                    break;
                }
            }

            this.service.notificationManager.cancel();
            for (int j = 0; j < this.service.appInfos.size(); j++) {
                if (TextUtils.equals(apkUrl, this.service.appInfos
                        .get(j).getApkUrl())) {
                    this.service.appInfos.remove(j);
                    return;
                }
            }

        } else {
            // With no tasks, entries stay in appInfos; every matching entry gets state 4 and an
            // onCancel call while the callback is alive, and a RemoteException is only printed.
            for (int k = 0; k < this.service.appInfos.size(); k++) {
                if (TextUtils.equals(this.service.appInfos
                        .get(k).getApkUrl(), apkUrl)
                        && this.service.callbackRef != null
                        && this.service.callbackRef.get() != null) {
                    try {
                        this.service.appInfos.get(k).setState(4);
                        this.service.callbackRef
                                .get()
                                .onCancel(this.service.appInfos
                                        .get(k));
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }
}
