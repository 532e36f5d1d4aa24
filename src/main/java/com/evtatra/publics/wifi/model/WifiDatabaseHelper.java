package com.evtatra.publics.wifi.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's Wi-Fi database; it holds the "advert" table that AdvertsProvider serves. The
 * provider writes every value as text, so the numeric columns are INTEGER: SQLite then stores
 * them as numbers and compares them as numbers (limiTime &lt; showTime, beginTimeStamp &lt;= now).
 */
public class WifiDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wifi.db";
    private static final int DATABASE_VERSION = 1;

    public WifiDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS advert ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "advertId INTEGER,"
                + "advertType INTEGER,"
                + "imageUrl TEXT,"
                + "imageMD5 TEXT,"
                + "apkUrl TEXT,"
                + "apkMD5 TEXT,"
                + "apkPackageName TEXT,"
                + "apkName TEXT,"
                + "apkIcon TEXT,"
                + "webUrl TEXT,"
                + "beginTimeStamp INTEGER,"
                + "endTimeStamp INTEGER,"
                + "limiTime INTEGER NOT NULL DEFAULT 0,"
                + "showTime INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
