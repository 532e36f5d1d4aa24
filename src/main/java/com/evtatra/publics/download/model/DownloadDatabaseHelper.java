/*
 * SQLite helper for the single downloadInfo table: one process-wide instance opens download.db at
 * version 1, builds the schema through numbered upgrade steps and keeps an InsertHelper bound to
 * the open database for row inserts.
 */
package com.evtatra.publics.download.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    private static String TAG = "DownloadDatabaseHelper";
    private DatabaseUtils.InsertHelper insertHelper;
    private static DownloadDatabaseHelper instance = null;


    /**
     * The database must have been opened first, because insertHelper is only set in onOpen;
     * returns the new row id, or -1 when the insert fails.
     */
    public long insert(ContentValues values) {
        return insertHelper.insert(values);
    }

    public static synchronized DownloadDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabaseHelper(context, "download.db", null, 1);
        }
        return instance;
    }

    public DownloadDatabaseHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        insertHelper = new DatabaseUtils.InsertHelper(db, "downloadInfo");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database runs every step from version 0, so creation and upgrades share one
        // path.
        onUpgrade(db, 0, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        for (int version = oldV + 1; version <= newV; version++) {
            applyUpgrade(db, version);
        }
    }

    private void applyUpgrade(SQLiteDatabase db, int version) {
        // Raising the version passed in getInstance needs a matching case here, or opening the
        // database throws.
        switch (version) {
            case 1:
                createDownloadTable(db);
                return;
            default:
                throw new IllegalStateException("Don't know how to upgrade to " + version);
        }
    }

    private void createDownloadTable(SQLiteDatabase db) {
        // Dropping first means step 1 always starts from an empty table, discarding any earlier
        // rows.
        String sqlCreate = "DROP TABLE IF EXISTS downloadInfo;";
        db.execSQL(sqlCreate);
        sqlCreate = "CREATE TABLE IF NOT EXISTS downloadInfo"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "title TEXT," + "apkUrl TEXT,"
                + "apkSize INTEGER NOT NULL DEFAULT 0," + "downloadedSize INTEGER NOT NULL DEFAULT 0,"
                + "localapkPath TEXT," + "iconUrl TEXT," + "packagename TEXT," + "need_install INTEGER," + "downloadstatus INTEGER"
                + ");";
        db.execSQL(sqlCreate);
    }

}
