/*
 * Content provider over the downloadInfo table under the com.evtatra.universal authority. Insert
 * goes through the helper's InsertHelper, while query, update and delete run directly on the
 * database with the caller's selection. The URI is matched only in getType, so the other methods
 * act on the whole table filtered by the selection, never by an id in the path.
 */
package com.evtatra.publics.download.model;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Download相关数据处理
 * 增删查改
 */
public class DownloadProvider extends ContentProvider {

    protected SQLiteDatabase database;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private DownloadDatabaseHelper dbHelper;
    private ContentResolver resolver;

    static {
        // Code 1 is the whole collection and code 2 a single row by numeric id; getType maps them
        // to dir and item MIME types.
        uriMatcher.addURI("com.evtatra.universal", "downinfo", 1);
        uriMatcher.addURI("com.evtatra.universal", "downinfo/#", 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        database = dbHelper.getReadableDatabase();
        int count = database.delete("downloadInfo", selection, selectionArgs);
        // Observers registered on this URI are told rows changed; count is 0 when nothing matched.
        resolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/download";
            case 2:
                return "vnd.android.cursor.item/download";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = dbHelper.insert(values);
        // InsertHelper reports failure as -1, which becomes a null URI; otherwise the id is
        // appended, e.g. row 5 gives .../downinfo/5.
        if (rowId < 0) {
            return null;
        } else {
            return ContentUris.withAppendedId(uri, rowId);
        }
    }

    @Override
    public boolean onCreate() {
        try {
            resolver = getContext().getContentResolver();
            dbHelper = DownloadDatabaseHelper.getInstance(getContext());
            // Opening here runs onOpen, which creates the InsertHelper that insert relies on; any
            // exception makes the provider report failure.
            dbHelper.getReadableDatabase();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        database = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("downloadInfo");
        return queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = dbHelper.getReadableDatabase();
        return database.update("downloadInfo", values, selection, selectionArgs);
    }
}
