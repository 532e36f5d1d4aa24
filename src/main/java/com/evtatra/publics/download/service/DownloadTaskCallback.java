/*
 * Receives the events of one download and mirrors them into three places: the task and the
 * matching AppInfo entries in the service, the downloadInfo row keyed by apkUrl, and the progress
 * notification. A bound client's DownloadCallback, held through a weak reference, is told about
 * start, progress, success and pause, with any RemoteException printed rather than thrown. Status
 * values written are 1 during progress, 2 through pauseTask, 3 on success and 4 on error or
 * discard.
 */
package com.evtatra.publics.download.service;

import android.content.ContentValues;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evtatra.publics.download.model.DownloadRecords;
import com.evtatra.publics.download.model.DownloadValues;
import com.evtatra.publics.download.netroid.Listener;
import com.evtatra.publics.download.netroid.RequestError;
import com.evtatra.publics.download.netroid.downloader.DownloadController;
import com.evtatra.universal.AppInfo;

class DownloadTaskCallback extends Listener<Void> {

    final DownloadTask task;
    final NetroidService service;
    DownloadTaskCallback(NetroidService service,DownloadTask task){
        this.service = service;
        this.task = task;
    }

    @Override
    public void onSuccess(Void response) {
        handleSuccess(response);
    }

    @Override
    public void onPreExecute() {
        // The client may have unbound or been collected, so both the reference and its target are
        // checked before every call.
        if (service.callbackRef != null && service.callbackRef.get() != null)
            try {
                service.callbackRef.get().onPreExecute();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
    }
    public void handleSuccess(Void response) {
        task.status = 3;
        ContentValues values = DownloadValues.progressValues(task.fileSize,3);
        DownloadRecords.getInstance(service.getBaseContext()).update(values, "apkUrl=?", new String[]{task.apkUrl});
        for (AppInfo item : service.appInfos) {
            if (TextUtils.equals(item.getApkUrl(), task.apkUrl)) {
                item.setDownloadStatus(3);
                // Setting the downloaded size equal to the total also keeps this entry out of the
                // sums in onProgressChange.
                item.setDownloadedSize(item.getApkSize());
                if (service.callbackRef != null && service.callbackRef.get() != null)
                    try {
                        service.callbackRef.get().onSuccess(item);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
            }
        }
        service.notificationManager.showCustomProgressNotify("下载完成", 1, 1, true);
        // Only tasks started with install true go on to the check-and-install step.
        if(task.install)
            service.handleCompletedFile(task);
    }

    @Override
    public void onError(RequestError error) {
        ContentValues values = DownloadValues.statusValues(4);
        DownloadRecords.getInstance(service.getBaseContext()).update(values, "apkUrl=?", new String[]{task.apkUrl});
        service.notificationManager.showCustomProgressNotify("下载失败", 0, 0, false);
    }


    @Override
    public void onFinish() {
        // A pause can end the request through onFinish or onCancel; both route to pauseTask so the
        // paused state is recorded either way.
        if (task.controller.getStatus() == DownloadController.STATUS_PAUSE)
            service.pauseTask(task);
    }

    @Override
    public void onNetworking() {
        super.onNetworking();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        int status = task.controller.getStatus();
        if (status == DownloadController.STATUS_PAUSE)
            service.pauseTask(task);
        else if(status == DownloadController.STATUS_DISCARD) {
            ContentValues values = DownloadValues.statusValues(4);
            DownloadRecords.getInstance(service.getBaseContext()).update(values, "apkUrl=?", new String[]{task.apkUrl});

        }
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        task.updateProgress(fileSize , downloadedSize);
        task.status = 1;
        long sumSize = 0l;
        long sumDownloadedSize = 0l;
        for (AppInfo appInfo : service.appInfos) {
            if (appInfo.getApkUrl().equals(task.apkUrl)) {
                appInfo.setApkSize(fileSize);
                appInfo.setDownloadedSize(downloadedSize);
                appInfo.setDownloadStatus(1);
                ContentValues values = DownloadValues.progressStatusValues(fileSize, downloadedSize, 1);
                // Each progress event writes the row, so stored sizes are what onCreate reloads
                // into appInfos when the service starts again.
                DownloadRecords.getInstance(service.getBaseContext()).update(values, "apkUrl=?", new String[]{task.apkUrl});
            }
            // Only unfinished entries count toward the notification: e.g. A at 40 of 100, B at 200
            // of 200 and C at 10 of 50 give 50 of 150.
            if (appInfo.getApkSize() != appInfo.getDownloadedSize()) {
                sumSize += appInfo.getApkSize();
                sumDownloadedSize += appInfo.getDownloadedSize();
            }
        }
        if (service.callbackRef != null && service.callbackRef.get() != null)
            try {
                service.callbackRef.get().onProgressChange(service.appInfos);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        service.notificationManager.showCustomProgressNotify("正在下载", sumDownloadedSize, sumSize, true);
    }

}
