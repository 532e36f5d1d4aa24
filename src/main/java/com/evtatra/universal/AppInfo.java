/*
 * Holds one APK download's name, URLs, sizes, local path, status, package name and install flags.
 * An object is filled either by the nine-argument constructor or by readFromCursor from a
 * download-record row, and callers then change its sizes, status and installed flag through
 * setters while the service and screen read it. The installed flag is never read from the cursor;
 * it stays false until setInstalled is called.
 */
package com.evtatra.universal;

import android.database.Cursor;

import com.evtatra.publics.download.model.DownloadColumns;

/**
 * One APK download as the download service, its records and the download manager see it. The
 * service and the screen name some values differently; each value is one field whatever the
 * name: title/appName, apkSize/totalSize, localApkPath/filePath, downloadStatus/state/status.
 * Status: 0 waiting, 1 downloading, 2 paused, 3 done, 4 cancelled or failed.
 */
public class AppInfo {

    private String appName;
    private String apkUrl;
    private long apkSize;
    private long downloadedSize;
    private String localApkPath;
    private String iconUrl;
    private int status;
    private String packageName;
    /**
     * Kept in the records as an integer column; see readFromCursor for how it becomes a boolean.
     */
    private boolean needInstall;
    /** Set by the download manager from the installed packages; not stored. */
    private boolean installed;

    /**
     * Leaves strings null, sizes and status 0 and both flags false, for readFromCursor to fill.
     */
    public AppInfo() {
    }

    /**
     * Sets every stored field; installed is not a parameter and starts false.
     */
    public AppInfo(String appName, String apkUrl, long apkSize, long downloadedSize,
                   String localApkPath, String iconUrl, int status, String packageName,
                   boolean needInstall) {
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.apkSize = apkSize;
        this.downloadedSize = downloadedSize;
        this.localApkPath = localApkPath;
        this.iconUrl = iconUrl;
        this.status = status;
        this.packageName = packageName;
        this.needInstall = needInstall;
    }

    /** Reads the row the cursor is on (a row of the download records). */
    public void readFromCursor(Cursor cursor) {
        // The cursor must already be on a row. getColumnIndexOrThrow throws
        // IllegalArgumentException when a column is missing, so a cursor lacking any of the nine
        // columns fails here rather than leaving a field at its default.
        appName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumns.TITLE));
        apkUrl = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumns.APKURL));
        apkSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadColumns.APKSIZE));
        downloadedSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadColumns.DOWNLOADEDSIZE));
        localApkPath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumns.LOCALAPKPATH));
        iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumns.ICONURL));
        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadColumns.DOWNLOADSTATUS));
        packageName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumns.PACKAGENAME));
        // The column holds an integer, and any nonzero value reads as true: 1 gives true, 0 gives
        // false.
        needInstall = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadColumns.NEED_INSTALL)) != 0;
    }

    public String getTitle() {
        return appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    /**
     * Returns the same field as getApkSize, so the two never disagree.
     */
    public long getTotalSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getLocalApkPath() {
        return localApkPath;
    }

    public String getFilePath() {
        return localApkPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDownloadStatus() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setDownloadStatus, setState and setStatus all write the one status field, so a value set
     * through any of them is what getStatus and getDownloadStatus return.
     */
    public void setDownloadStatus(int status) {
        this.status = status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeedInstall() {
        return needInstall;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    @Override
    public String toString() {
        // Progress prints as downloaded/total bytes, for example 512/2048 halfway through a
        // 2048-byte file.
        return "AppInfo{appName='" + appName + "', apkUrl='" + apkUrl + "', status=" + status
                + ", " + downloadedSize + "/" + apkSize + ", localApkPath='" + localApkPath
                + "', packageName='" + packageName + "', installed=" + installed + "}";
    }
}
