/*
 * Copies the cursor's current row into a WifiShareInfo, matching columns by name. The cursor must
 * already be positioned on a row. This class never moves or closes it, so the caller owns its
 * lifecycle.
 */
package com.evtatra.publics.wifi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

public class WifiShareInfoMapper {
	private ContentResolver resolver;
	private Cursor cursor;
	public WifiShareInfoMapper(ContentResolver resolver, Cursor cursor) {
		this.resolver = resolver;
		this.cursor = cursor;
	}

	/**
	 * Creates a WifiShareInfo bound to the given context, then fills it from the current row.
	 */
	public WifiShareInfo toShareInfo(Context context) {
		WifiShareInfo shareInfo = new WifiShareInfo(context);
		fillShareInfo(shareInfo);
		return shareInfo;
	}

	/**
	 * Overwrites every mapped field of the given object. A missing column makes
	 * getColumnIndexOrThrow throw IllegalArgumentException, leaving the earlier fields already
	 * set.
	 */
	public void fillShareInfo(WifiShareInfo shareInfo) {
		shareInfo.id = getLongColumn("_id");
		shareInfo.ssid = getStringColumn("ssid");
		shareInfo.bssid = getStringColumn("bssid");//BSSID
		shareInfo.password = getStringColumn("password");//登录密码
		shareInfo.fromType = getStringColumn("from_type");//wifi来源
		shareInfo.gps = getStringColumn("gps");//经纬度信息
		shareInfo.shareFlag = getStringColumn("share_flag");
		shareInfo.securityLevel = getStringColumn("securityLevel");
	}

	private Long getLongColumn(String columnName) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
	}

	private String getStringColumn(String columnName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}
}
