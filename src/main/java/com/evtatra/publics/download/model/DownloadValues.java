/*
 * Builds the ContentValues written to download rows: one full set for inserting an AppInfo, and
 * smaller sets that touch only sizes, status or the install flag, so an update leaves the other
 * columns as they are.
 */
package com.evtatra.publics.download.model;

import android.content.ContentValues;

import com.evtatra.universal.AppInfo;

public class DownloadValues {

    public static ContentValues toContentValues(AppInfo model) {
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.TITLE, model.getTitle());
        values.put(DownloadColumns.APKURL, model.getApkUrl());
        values.put(DownloadColumns.APKSIZE, model.getApkSize());
        values.put(DownloadColumns.DOWNLOADEDSIZE, model.getDownloadedSize());
        values.put(DownloadColumns.LOCALAPKPATH, model.getLocalApkPath());
        values.put(DownloadColumns.ICONURL, model.getIconUrl());
        values.put(DownloadColumns.DOWNLOADSTATUS, model.getDownloadStatus());
        values.put(DownloadColumns.PACKAGENAME,model.getPackageName());
        // The need_install column is INTEGER, so the flag is stored as 1 for true and 0 for false.
        values.put(DownloadColumns.NEED_INSTALL,model.isNeedInstall()?1:0);
        return values;
    }

    /**
     * Writes total size, downloaded bytes and status together; the progress callback passes status
     * 1.
     */
    public static ContentValues progressStatusValues(long fileSize,long downloadedSize,int downloadstate){
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.APKSIZE, fileSize);
        values.put(DownloadColumns.DOWNLOADEDSIZE, downloadedSize);
        values.put(DownloadColumns.DOWNLOADSTATUS,downloadstate);
        return values;
    }
    /**
     * On success the callback passes the total file size as downloadedSize with status 3, so the
     * row shows the file fully downloaded.
     */
    public static ContentValues progressValues(long downloadedSize,int downloadstate){
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DOWNLOADEDSIZE, downloadedSize);
        values.put(DownloadColumns.DOWNLOADSTATUS,downloadstate);
        return values;
    }

    public static ContentValues statusValues(int downloadstate){
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DOWNLOADSTATUS,downloadstate);
        return values;
    }

    public static ContentValues needInstallValues(boolean install){
        ContentValues values = new ContentValues();
        values.put(DownloadColumns.NEED_INSTALL,install?1:0);
        return values;
    }

}
