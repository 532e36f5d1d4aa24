/*
 * Maps content URIs of the WifiInfoSettings authority to four SQLite tables and runs each query,
 * insert, update and delete on the matching table. The table name in the URI path picks the table
 * through MATCHER, whose codes are indexes into TABLES. DatabaseHelper creates every table the
 * first time the database opens.
 */
package com.evtatra.universal.model.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the WifiInfoSettings tables from the database "wifiinfo.db". The pay log keeps one row
 * an order: inserting an order again replaces its row.
 */
public class WifiInfoProvider extends ContentProvider {
    /**
     * A table's index here is the code MATCHER returns for its URI, so a new table must be
     * appended here and also created in DatabaseHelper.onCreate.
     */
    private static final String[] TABLES = {WifiInfoSettings.WifiInfo_SINGLE.TABLE,
            WifiInfoSettings.WifiInfo_GROUP.TABLE, WifiInfoSettings.GPSINFO.TABLE, WifiInfoSettings.PAYINFO.TABLE};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            // Only the bare table path is registered, so a URI with an id appended, like the one
            // insert returns, does not match and is rejected by table().
            MATCHER.addURI(WifiInfoSettings.AUTHORITY, TABLES[i], i);
        }
    }

    private SQLiteOpenHelper helper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "wifiinfo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names are the ones WifiModelHelper writes and GPSInfo and WifiInfo
            // read.
            db.execSQL("CREATE TABLE wifi_single (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT,"
                    + " send_times INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE wifi_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT)");
            db.execSQL("CREATE TABLE gps_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT,"
                    + " latitude REAL, longitude REAL, b_upload_flag INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE pay_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, senduuid INTEGER,"
                    + " dudurmb INTEGER, order_id TEXT UNIQUE ON CONFLICT REPLACE, pay_status INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        // Every operation passes through here, so an unregistered URI fails with
        // IllegalArgumentException before reaching SQLite.
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null URI; otherwise the row
        // id is appended, e.g. row 7 of wifi_single gives .../wifi_single/7.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
