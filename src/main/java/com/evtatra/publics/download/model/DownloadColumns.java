/*
 * Column names and the content URI shared by the provider, the records wrapper and the value
 * builders; each string must match a column created in the downloadInfo table, and _id comes from
 * BaseColumns.
 */
package com.evtatra.publics.download.model;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadColumns implements BaseColumns {
    /**
     * The authority and downinfo path match the patterns registered in the provider's UriMatcher.
     */
    public static final Uri contentUri = Uri.parse("content://com.evtatra.universal/downinfo");
    public static final String TITLE = "title";
    public static final String LOCALAPKPATH = "localapkPath";// 本地下载位置
    public static final String APKURL = "apkUrl";// 下载apk地址
    public static final String ICONURL = "iconUrl";// 下载icon地址
    public static final String APKSIZE = "apkSize";//文件总大小
    public static final String DOWNLOADEDSIZE = "downloadedSize"; //已下载大小
    public static final String PACKAGENAME = "packagename"; //包名
    public static final String DOWNLOADSTATUS="downloadstatus";
    public static final String NEED_INSTALL = "need_install";
}
