/*
 * Stores and reads recharge records through the content provider at
 * WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI. A single instance, created on the first getInstance
 * call, serves all callers. onInsert adds a row, onUpdate changes pay_status by order id,
 * onQueryAll turns every row into an UploadPayInfo and onDeleteAll clears the table.
 */
package com.evtatra.dudu.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evtatra.dudu.bean.UploadPayInfo;
import com.evtatra.universal.model.database.WifiInfoSettings;

import java.util.ArrayList;
import java.util.List;

public class PayInfoModel {

    private Context context;
    /**
     * The order id fills the placeholder, so onUpdate changes every row whose order_id matches.
     */
    static final String DUDU_PAY_DATA = "order_id = ?";
    private static PayInfoModel instance;

    private PayInfoModel(Context context) {
        // Keeping the application context stops the singleton from holding an activity that the
        // first caller might pass in.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static PayInfoModel getInstance(Context context) {
        if (instance == null) {
            instance = new PayInfoModel(context);
        }
        return instance;
    }

    /**
     * 添加充值记录
     *
     * @param orderId 订单号
     * @param urmb U钻数
     * @param payStatus 充值状态
     * @return ID
     */
    public long onInsert(String orderId,int urmb,int payStatus) {
        if (context == null) return -1;
        long id = -1;
        ContentValues values = new ContentValues();
        // The current time in milliseconds is stored as senduuid.
        values.put("senduuid", System.currentTimeMillis());
        values.put("dudurmb",urmb);
        values.put("order_id", orderId);
        values.put("pay_status",payStatus);
        Uri uri = null;
        // A provider exception is printed and swallowed, leaving uri null so -1 is returned.
        // Otherwise the id is the number at the end of the returned URI; a URI ending in /7 gives
        // 7.
        try {
            uri = context.getContentResolver().insert(WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            id = ContentUris.parseId(uri);
        }
        return id;
    }

    public void onDeleteAll() {
        if (context == null) return;
        context.getContentResolver().delete(WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI, null, null);

    }

    /**
     * @return 充值信息列表
     */
    public List<UploadPayInfo> onQueryAll() {
        // Returns null without a context, but a list when the cursor is null, empty or fails part
        // way. In the last case the rows read before the failure are kept.
        if (context == null) return null;
        List<UploadPayInfo> wifiInfos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI, null, null, null, null);
        if (cursor != null) {
            try {
                // Returning here still runs the finally block, so the cursor is closed.
                if (cursor.getCount() == 0) return wifiInfos;
                while (cursor.moveToNext()) {
                    UploadPayInfo ssidPwdInfo = new UploadPayInfo();
                    ssidPwdInfo.setInfoFromCursor(cursor);
                    wifiInfos.add(ssidPwdInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return wifiInfos;
    }

    /**
     * 更新充值数据
     *
     * @param orderId 上传的充值订单
     * @param payStatus 兑换状态
     */
    public void onUpdate(String orderId, int payStatus) {
        if (context == null || TextUtils.isEmpty(orderId)) return;
        ContentValues values = new ContentValues();
        values.put("pay_status",payStatus);
        context.getContentResolver().update(WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI, values, DUDU_PAY_DATA, new String[]{orderId});
    }

}
