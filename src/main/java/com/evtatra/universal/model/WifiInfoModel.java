package com.evtatra.universal.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.model.bean.GPSInfo;
import com.evtatra.universal.model.bean.WifiInfo;
import com.evtatra.universal.model.database.WifiInfoSettings;
import com.evtatra.universal.model.helper.WifiModelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over three provider tables: single records, group records and GPS records. With no
 * context held, each method returns -1, false, null or nothing instead of querying.
 */
public class WifiInfoModel {

    private static WifiInfoModel instance = null;

    private WifiInfoModel(Context context){
        // The application context is kept so that the singleton does not hold on to an Activity
        // passed by a caller.
        this.context = context.getApplicationContext();
    }

    public static WifiInfoModel getInstance(Context context) {

        // Only the first call creates the instance. The context argument of later calls is
        // ignored.
        if(instance==null) {
            instance = new WifiInfoModel(context);
        }
        return instance;
    }

    private Context context;

    public static final String WIFI_GROUP_DATA = "ssid = ? AND bssid = ?";
    public static final String WIFI_SINGLE_DATA = "_id = ?";
    public static final String WIFI_SINGLE_UPLOAD_TIMES = "send_times = ?";
    public static final String GPS_INFO_QUERY = "ssid = ?";

    /**
     * Returns the row id parsed from the URI the provider returns. Returns -1 when there is no
     * context, when the insert throws or when the provider returns null.
     */
    public long singleInsert(WifiInfo wifiInfo) {

        if(context==null) return -1;

        ContentValues contentValues = WifiModelHelper.getContentValuesFromSingleInfo(wifiInfo);
        Uri insertCell=null;
        try {
            insertCell = context.getContentResolver().insert(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }

        // This event is sent whether or not the insert succeeded.
        MobclickAgent.onEvent(WiFiApp.getAppContext(),"event_wft_collection_insert");

        if(insertCell==null) return -1;

        return ContentUris.parseId(insertCell);
    }

    public void singleUpdate(WifiInfo wifiInfo, long id) {

        if(context==null) return ;
        // -1 is what singleInsert returns on failure, so an id from a failed insert never reaches
        // the provider.
        if(id == -1) return ;
        // Only an existing row is updated. An unknown id returns quietly, at the cost of one extra
        // query.
        if(!isSingleSaved(id)) return;

        ContentValues updateValues = WifiModelHelper.updateValuesFromSingleInfo(wifiInfo);

        context.getContentResolver().update(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, updateValues, WIFI_SINGLE_DATA, new String[]{String.valueOf(id)});

        MobclickAgent.onEvent(WiFiApp.getAppContext(),"event_wft_collection_update");

    }

    /**
     * Every single row whose send_times is 0 gets the current time in milliseconds. Rows stamped
     * by an earlier call keep their old value.
     */
    public void singleUpdateSendTimes() {

        if(context==null) return ;

        ContentValues updateValues = new ContentValues();
        updateValues.put("send_times", System.currentTimeMillis());

        try {
            context.getContentResolver().update(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, updateValues, WIFI_SINGLE_UPLOAD_TIMES, new String[]{String.valueOf(0)});
        }catch (Exception e){

            e.printStackTrace();
        }


    }

    /**
     * A null where clause deletes every row, the same as singleDeleteAll.
     */
    public void singleDelete(String where, String[] selectionArgs) {

        if(context==null) return ;

        context.getContentResolver().delete(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, where, selectionArgs);

    }

    public void singleDeleteAll(){
        if(context==null) return ;

        context.getContentResolver().delete(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, null, null);
    }

    /**
     * Returns null only when there is no context. Returns an empty list for no match or a null
     * cursor. If a row throws while being read, the rows read so far are returned.
     */
    public List<WifiInfo> singleQuery(String selection, String[] selectionArgs) {

        if(context==null) return null;

        List<WifiInfo> singleInfoList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, null,selection,selectionArgs,null);
        if (cursor != null) {
            try {
                // The finally block still closes the cursor on this early return.
                if (cursor.getCount() == 0){
                    return singleInfoList;
                }

                while (cursor.moveToNext()) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setInfoFromCursor(cursor);
                    singleInfoList.add(wifiInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return singleInfoList;
    }

    public List<WifiInfo> singleQueryAll(){

        if(context==null) return null;

        List<WifiInfo> singleInfoList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, null,null,null,null);
        if (cursor != null) {
            try {
                if (cursor.getCount() == 0){
                    return singleInfoList;
                }

                while (cursor.moveToNext()) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setInfoFromCursor(cursor);
                    singleInfoList.add(wifiInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return singleInfoList;
    }

    /**
     * True only when a single row with this _id exists. A query error or a null cursor gives
     * false.
     */
    public boolean isSingleSaved(long id) {
        if (context == null) return false;
        final String idString = String.valueOf(id);
        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI, null, WIFI_SINGLE_DATA, new String[]{idString}, null);
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if(count == 0){
                    return false;
                }
                return true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Returns the send_times of every single row in cursor order, duplicates kept. Returns null
     * when there is no context, no rows or an error.
     */
    public long[] getDistinctCount(){
        if(context!=null){
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(WifiInfoSettings.WifiInfo_SINGLE.CONTENT_WIFI_URI,new String[]{"send_times"},null,null,null);
                if(cursor!=null){
                    try {
                        if(cursor.getCount()==0){

                            return null;
                        }
                        // The array is sized from the same cursor that is iterated, so i stays
                        // within bounds.
                        long[] times = new long[cursor.getCount()];

                        int i = 0;
                        while (cursor.moveToNext()){

                            times[i++] = cursor.getLong(cursor.getColumnIndex("send_times"));

                        }

                        return times;
                    }catch(Exception e){

                        e.printStackTrace();

                    }finally {

                        if (cursor != null){
                            cursor.close();
                            // prevents the outer finally from closing it again
                            cursor = null;
                        }
                    }
                }
            }catch (Exception e){

                e.printStackTrace();

            }finally {

                if (cursor != null){
                    cursor.close();
                }
            }

        }

        return null;
    }


    /**
     * A row matches only when both ssid and bssid are equal.
     */
    public boolean isGroupSaved(WifiInfo wifiInfo) {

        if(context==null) return false;
        if(wifiInfo==null) return false;

        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.WifiInfo_GROUP.CONTENT_WIFI_URI, null, WIFI_GROUP_DATA,
                new String[]{wifiInfo.getSsid(), wifiInfo.getBssid()}, null);
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if(count==0){

                    return false;
                }
                return true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }


        return false;
    }


    /**
     * A group row is inserted only when no row with the same ssid and bssid exists.
     */
    public void insertOrUpdate(WifiInfo info) {
        if(context==null) return;

        if(isGroupSaved(info)){

            ContentValues contentValues = new ContentValues();

            context.getContentResolver().update(WifiInfoSettings.WifiInfo_GROUP.CONTENT_WIFI_URI, contentValues, WIFI_GROUP_DATA, new String[]{info.getSsid(), info.getBssid()});

        }else{
            ContentValues contentValues = WifiModelHelper.getContentValuesFromGroupInfo(info);

            context.getContentResolver().insert(WifiInfoSettings.WifiInfo_GROUP.CONTENT_WIFI_URI, contentValues);
        }

    }


    public void groupUpdate(WifiInfo wifiInfo) {

        if(context==null) return ;

    }

    /**
     * Returns the new GPS row id, or -1 when the provider returns null. Unlike singleInsert,
     * exceptions from the provider are not caught here.
     */
    public long insertGPSInfo(GPSInfo gpsInfo) {

        if(context==null) return -1;

        ContentValues contentValues = WifiModelHelper.getContentValuesFromGPSInfo(gpsInfo);

        Uri insertCell = context.getContentResolver().insert(WifiInfoSettings.GPSINFO.CONTENT_WIFI_URI, contentValues);
        if(insertCell==null){
            return -1;
        }
        return ContentUris.parseId(insertCell);
    }

    /**
     * Counts the GPS rows matching the selection. Returns -1 when there is no context or the
     * cursor is null, and 0 when nothing matches. If a row throws while being parsed, only the
     * rows read before it are counted.
     */
    public int queryNumberOfWifi(String selection,String[] selectionArgs) {

        if(context==null) return -1;
        List<GPSInfo> gpsInfoList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.GPSINFO.CONTENT_WIFI_URI, null, selection, selectionArgs, null);

        if(cursor==null){
            if(cursor!=null){
                cursor.close();
            }
            return -1;
        }

        try {

            if(cursor.getCount()==0) return 0;
            while(cursor.moveToNext()){

                GPSInfo gpsInfo = new GPSInfo();
                gpsInfo.setInfoFromCursor(cursor);
                gpsInfoList.add(gpsInfo);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return gpsInfoList.size();
    }



    /**
     * Returns only the GPS rows whose b_upload_flag is 0, not the whole table.
     */
    public List<GPSInfo> queryGPSInfoALL(){

        if(context==null) return null;

        List<GPSInfo> gpsInfoList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(WifiInfoSettings.GPSINFO.CONTENT_WIFI_URI, null,
                "b_upload_flag = ?",new String[]{String.valueOf(0)},null);
        if (cursor != null) {
            try {
                if (cursor.getCount() == 0){
                    return gpsInfoList;
                }

                while (cursor.moveToNext()) {
                    GPSInfo gpsInfo = new GPSInfo();
                    gpsInfo.setInfoFromCursor(cursor);
                    gpsInfoList.add(gpsInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return gpsInfoList;
    }

    /**
     * Sets every GPS row still at flag 0 to 1 at the time it runs. This includes rows inserted
     * after the last queryGPSInfoALL.
     */
    public void updateGPSUPLoadFlag(){
        if(context==null) return ;

        ContentValues updateValues = new ContentValues();
        updateValues.put("b_upload_flag", 1);

        try {
            context.getContentResolver().update(WifiInfoSettings.GPSINFO.CONTENT_WIFI_URI, updateValues,
                    "b_upload_flag = ?", new String[]{String.valueOf(0)});
        }catch (Exception e){

            e.printStackTrace();
        }

    }


}
