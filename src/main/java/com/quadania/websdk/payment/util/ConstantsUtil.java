/*
 * String constants grouped by use: KEY holds parameter names (ORDER3RD is the key used to fetch
 * the stored order id), Data holds scheme names and package names, and URL holds the server
 * addresses.
 */
package com.quadania.websdk.payment.util;

public class ConstantsUtil {
	/**
	 * Map keys; values are the literal parameter names, including the camel-case
	 * MISHORIZONTALSCREEN.
	 */
	public static class KEY {
		public static final String UID = "uid";
		public static final String FEE = "fee";
		public static final String NOTIFY = "notify";
		public static final String SUBJECT = "subject";
		public static final String TIMESTAMP = "timestamp";
		public static final String APPID = "appid";
		public static final String ORDER3RD = "order3rd";
		public static final String PAYID = "payid";
		public static final String PID = "pid";
		public static final String SIGN = "sign";
		public static final String MISHORIZONTALSCREEN = "mIsHorizontalScreen";
	}

	/**
	 * Scheme names as they stand, plus the package names of two apps.
	 */
	public static class Data {
		public static final String SCHAME_WEIXINPAY = "wxpay";
		public static final String SCHAME_UMPAY = "umpay";
		public static final String SCHAME_UMPAY_ORDER = "umpaystr";
		public static final String SCHAME_ALIPAY_DUT = "alipay.dut";
		public static final String SCHAMENAME = "schemename";
		public static final String WEIXIN_PACKAGE = "com.tencent.mm";
		public static final String UMPAY_PACKAGE = "com.umspay.nocard.websdk";
	}

	public static class URL {
		public static final String BASIC_URL = "http://sdk.m.pay.payvendor.example:8088";
		/**
		 * Derived as BASIC_URL with "/app" appended, so changing BASIC_URL moves it too.
		 */
		public static final String APP_SHIP_URL = BASIC_URL + "/app";
	}
}
