/*
 * Turns AppInfo objects into provider rows and back, sending every call to the downinfo content
 * URI; rows are picked by caller-supplied where clauses such as apkUrl=?.
 */
package com.evtatra.publics.download.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evtatra.universal.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的相关记录，数据存储部分
 * 封装了ContentResolver的增删查改
 */
public class DownloadRecords {

    private static DownloadRecords instance;
    private Context context;

    private DownloadRecords(Context context) {
        // Keeping the application context lets the singleton outlive whatever component first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static DownloadRecords getInstance(Context context) {
        // The first caller's context decides the instance; contexts passed later are ignored.
        if (instance == null)
            instance = new DownloadRecords(context);
        return instance;
    }

    public void addAppInfo(AppInfo appModel) {
        if (context != null) {
            ContentValues contentValues = DownloadValues.toContentValues(appModel);
            context.getContentResolver().insert(DownloadColumns.contentUri, contentValues);
        }
    }

    public void update(ContentValues values, String where, String[] selectionArgs) {
        if (context != null) {
            context.getContentResolver().update(DownloadColumns.contentUri, values, where, selectionArgs);
        }
    }

    public void delete(String where, String[] selectionArgs) {
        if (context != null) {
            context.getContentResolver().delete(DownloadColumns.contentUri, where, selectionArgs);
        }
    }

    /**
     * Returns an empty list for no rows or a null cursor; a row that throws while being read stops
     * the loop, the error is printed and the rows read so far are returned.
     */
    public List<AppInfo> query(String where, String[] selectionArgs) {
        List<AppInfo> modelList = null;
        if (context != null) {
            modelList = new ArrayList<>();
            Cursor cursor = context.getContentResolver().query(DownloadColumns.contentUri, null, where, selectionArgs, null);
            if (null != cursor) {
                try {
                    if (cursor.getCount() == 0) {
                        return modelList;
                    }
                    while (cursor.moveToNext()) {
                        AppInfo model = new AppInfo();
                        model.readFromCursor(cursor);
                        modelList.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor on the early return and on errors
                    // alike.
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
        return modelList;
    }
}
