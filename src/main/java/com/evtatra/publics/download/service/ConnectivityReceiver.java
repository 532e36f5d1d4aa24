/*
 * Reacts to connectivity-change broadcasts by steering the downloads held in the shared
 * NetroidService. It pauses every task when the active network is missing or is not Wi-Fi. On
 * Wi-Fi it either resumes all tasks or starts downloads for app entries that have no task yet. It
 * reads the service's tasks and appInfos lists directly, so it shares that state with
 * DownloadBinder, which edits the same lists.
 */
package com.evtatra.publics.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evtatra.universal.AppInfo;

import java.util.Iterator;

class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The service whose tasks, appInfos and startDownload are used; it also supplies the
     * ConnectivityManager.
     */
    final NetroidService service;

    ConnectivityReceiver(NetroidService service) {
        this.service = service;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
                .getAction())) {
            NetworkInfo networkinfo = ((ConnectivityManager) this.service
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // A null NetworkInfo means no active network, so it is handled like a non-Wi-Fi
            // network.
            if (networkinfo == null
                    || networkinfo.getType() != ConnectivityManager.TYPE_WIFI) {
                Iterator<DownloadTask> iterator = this.service.tasks.iterator();
                while (iterator.hasNext()) {
                    iterator.next().controller.pause();
                }
            } else {
                // Equal sizes are taken to mean every appInfo already has a task, so each task is
                // only resumed; only the counts are compared here, not the URLs.
                if (this.service.tasks.size() == this.service.appInfos
                        .size()) {
                    Iterator<DownloadTask> taskIterator =
                            this.service.tasks.iterator();
                    while (taskIterator.hasNext()) {
                        taskIterator.next().controller
                                .resume();
                    }
                } else if (this.service.tasks.size() < this.service.appInfos
                        .size()) {
                    // Reached only when there are fewer tasks than appInfos. If tasks is greater
                    // than appInfos, nothing happens.
                    // Each appInfo that has no task is started once.
                    for (int i = 0; i < this.service.appInfos.size(); i++) {
                        int j = 0;
                        AppInfo appinfo =
                                this.service.appInfos
                                        .get(i);
                        // Linear search for a task with the same apk URL; j reaching the task
                        // count means none matched. Example: appInfos A, B, C with a single task
                        // for A starts downloads for B and C only.
                        while (j < this.service.tasks.size()
                                && !TextUtils.equals(appinfo.getApkUrl(),
                                    this.service.tasks
                                            .get(j).apkUrl)) {
                            j++;
                        }
                        if (j == this.service.tasks.size()) {
                                this.service.startDownload(appinfo.getApkUrl(),
                                        appinfo.getIconUrl(), appinfo.getPackageName(),
                                        appinfo.getAppName(), appinfo.isNeedInstall());
                        }
                    }

                }
            }
        }
    }
}
