/*
 * Mutable per-download record held in the service's task list: it keeps the request's URL, target
 * path, app details and install flag, while the callback updates its status and byte counts and
 * the controller returned by the downloader drives the transfer.
 */
package com.evtatra.publics.download.service;

import android.content.Context;

import com.evtatra.publics.download.netroid.downloader.DownloadController;

import java.text.DecimalFormat;

public class DownloadTask {
    /**
     * Shared formatter giving one decimal place, e.g. 12.34 formats as 12.3.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    String apkUrl;
    boolean install;//是否安装包
    /**
     * Set to 0 when enqueued, 1 while bytes arrive and 3 on success.
     */
    int status;

    public void updateProgress(long fileSize, long downloadedSize) {
        this.fileSize = fileSize;
        this.downloadedSize = downloadedSize;
    }

    String iconUrl;
    String packageName;
    String appName;

    /**
     * 文件总大小
     */
    long fileSize;

    /**
     * 已经下载的文件大小
     */
    long downloadedSize;
    //下载的apk下载在本地的路径
    String absolutePath;
    /**
     * Stays null until the service enqueues the task through the downloader.
     */
    DownloadController controller;
    private Context context;

    public DownloadTask(String apkUrl, String iconUrl, String packageName, String appName, String absolutePath,boolean install) {
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.appName = appName;
        this.absolutePath = absolutePath;
        this.install = install;
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "apkUrl='" + apkUrl + '\'' +
                ", status=" + status +
                ", status=" + status +
                ", fileSize=" + fileSize +
                ", iconUrl='" + iconUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadedSize=" + downloadedSize +
                ", appName='" + appName + '\'' +
                ", absolutePath='" + absolutePath + '\'' +
                ", controller=" + controller +
                ", mContext=" + context +
                '}';
    }
}
