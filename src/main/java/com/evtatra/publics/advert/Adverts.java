/*
 * Defines the contract for an advert content provider: its authority, MIME types, URIs and column
 * names. It also has two helpers for the advert request. One builds a header map of channel,
 * version and user id; the other turns the screen size into JSON. Because it implements
 * BaseColumns, _ID and _COUNT are available alongside the advert columns.
 */
package com.evtatra.publics.advert;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.gson.Gson;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.EnvUtil;

import java.util.HashMap;
import java.util.Map;

public class Adverts implements BaseColumns {

    public static final String AUTHORITY = "com.evtatra.advertwifi";
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/advert";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/advert";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Appends the path segment adverts to the authority URI, so row queries go to the adverts
     * collection.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "adverts");

    /**
     * Column strings must match the stored names exactly, including the spelling limiTime, so
     * refer to these constants instead of retyping the names.
     */
    public static final String COLUMN_ADVERT_ID = "advertId";
    public static final String COLUMN_ADVERT_TYPE = "advertType";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_IMAGE_MD5 = "imageMD5";
    public static final String COLUMN_APK_URL = "apkUrl";
    public static final String COLUMN_APK_MD5 = "apkMD5";
    public static final String COLUMN_APK_PACKAGENAME = "apkPackageName";
    public static final String COLUMN_APK_NAME = "apkName";
    public static final String COLUMN_APK_ICON = "apkIcon";
    public static final String COLUMN_WEB_URL = "webUrl";
    public static final String COLUMN_BEGIN_TIMESTAMP = "beginTimeStamp";
    public static final String COLUMN_END_TIMESTAMP = "endTimeStamp";
    public static final String COLUMN_LIMIT_TIME = "limiTime";
    public static final String COLUMN_SHOW_TIME = "showTime";

    /**
     * Lists all fourteen advert columns in declaration order; _ID is not included.
     */
    public static final String[] QUERY_COLUMNS = {
            COLUMN_ADVERT_ID,
            COLUMN_ADVERT_TYPE,
            COLUMN_IMAGE_URL,
            COLUMN_IMAGE_MD5,
            COLUMN_APK_URL,
            COLUMN_APK_MD5,
            COLUMN_APK_PACKAGENAME,
            COLUMN_APK_NAME,
            COLUMN_APK_ICON,
            COLUMN_WEB_URL,
            COLUMN_BEGIN_TIMESTAMP,
            COLUMN_END_TIMESTAMP,
            COLUMN_LIMIT_TIME,
            COLUMN_SHOW_TIME
    };

    /**
     * Each call reads the current uid and the UMENG_CHANNEL manifest meta-data afresh. The version
     * gets a V prefix, so a version name of 2.1 becomes V2.1. A HashMap accepts nulls, so a
     * missing value is stored as null instead of being left out.
     */
    public static Map<String, String> getAdvertsHeader() {
        String uid = UserInfoPrefs.getInstance().getWifiUid();
        Map<String, String> map = new HashMap<>();
        map.put("channel", AppUtil.getApplicationMetaValue("UMENG_CHANNEL"));
        map.put("ver", "V"+EnvUtil.getVersionName());
        map.put("uid", uid);
        return map;
    }

    /**
     * Wraps width and height in a DpiBean and returns Gson's JSON for it. The JSON keys follow
     * DpiBean's field names.
     */
    public static String getAdvertsParams(int width, int height){
        DpiBean dpiBean = new DpiBean(width, height);
        Gson gson = new Gson();
        String ret = gson.toJson(dpiBean);
        Log.d("Adverts", "getAdvertsParams --- ret = " + ret);
        return ret;
    }

}
