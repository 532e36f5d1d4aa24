package com.evtatra.dudu.bean;

import android.database.Cursor;

/**
 * One row of the local pay log (WifiInfoSettings.PAYINFO), uploaded as JSON to the points server:
 * when it was logged, the amount in fen, the order and its status (0 ordered, 1 paid, 2 exchanged
 * to coins).
 */
public class UploadPayInfo {
    private long senduuid;
    private int dudurmb;
    private String order_id;
    private int pay_status;

    public void setInfoFromCursor(Cursor cursor) {
        senduuid = cursor.getLong(cursor.getColumnIndexOrThrow("senduuid"));
        dudurmb = cursor.getInt(cursor.getColumnIndexOrThrow("dudurmb"));
        order_id = cursor.getString(cursor.getColumnIndexOrThrow("order_id"));
        pay_status = cursor.getInt(cursor.getColumnIndexOrThrow("pay_status"));
    }
}
