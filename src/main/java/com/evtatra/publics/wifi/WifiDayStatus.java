/*
 * Records and checks four once-a-day flags, each stored as a yyyy-MM-dd date string in its own
 * UserInfoPrefs field. Each mark method writes today's date in the default time zone, and the
 * matching is-done method compares that field with today. A flag therefore reads as set only until
 * the local date changes.
 */
package com.evtatra.publics.wifi;

import android.text.TextUtils;

import com.evtatra.universal.app.UserInfoPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * WIFI 每天的状态信息
 * 
 * 
 */
public class WifiDayStatus {

	public static boolean isEventDone() {
		return isFlagSetToday(1);
	}

	public static boolean isTrialDone() {
		return isFlagSetToday(3);
	}

	public static boolean isSyncDone() {
		return isFlagSetToday(2);
	}
	public static boolean isLoginDone() {
		return isFlagSetToday(4);
	}
	public static void markLoginDone() {
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = date.format(new Date());
		UserInfoPrefs.getInstance().setCmccAlarmDate(dateToday);
	}

	public static void markTrialDone() {
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = date.format(new Date());
		UserInfoPrefs.getInstance().setWifiFirstConnectDate(dateToday);
	}

	public static void markSyncDone() {
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = date.format(new Date());
		UserInfoPrefs.getInstance().setCheckDate(dateToday);
	}

	public static void markEventDone() {
		DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = date.format(new Date());
		UserInfoPrefs.getInstance().setLuckDrawData(dateToday);
	}

	/**
	 * 
	 * @param flag :1 获奖记录<br/>2 同步信息<br/>3 每日首连wifi信息
	 */
	private static boolean isFlagSetToday(int flag) {
		String previousDate = "";
		// Flag numbers map as 1 to the luck-draw date, 2 to the check date, 3 to the Wi-Fi
		// first-connect date and 4 to the CMCC alarm date.
		switch (flag) {
		case 4:
			previousDate = UserInfoPrefs.getInstance().getCmccAlarmDate();
			break;
		case 1:
			previousDate = UserInfoPrefs.getInstance().getLuckDrawData();
			break;
		/**
		 * 同步信息
		 */
		case 2:
			previousDate = UserInfoPrefs.getInstance().getCheckDate();
			break;
		case 3:
			previousDate = UserInfoPrefs.getInstance()
					.getWifiFirstConnectDate();
			break;
		}

		// A missing or empty stored date, or a flag outside 1 to 4, returns false.
		if (TextUtils.isEmpty(previousDate)) {
			return false;
		}

		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateToday = sdf.format(new Date(System.currentTimeMillis()));

		/**
		 * 日期 已记录
		 * */
		return dateToday.equals(previousDate);
	}

}
