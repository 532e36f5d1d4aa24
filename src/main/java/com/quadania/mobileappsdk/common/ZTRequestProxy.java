/*
 * Builds and sends the HTTP GET requests for account flows: channel-account conversion, username
 * and password login with its follow-up checks, mobile login and registration, phone binding and
 * password changes. Each public method is static. It fills a RequestParams with its own fields
 * plus device details from ZTDeviceInfo and settings read from IZTLibBase.getUserInfo(), logs the
 * target URL, and hands the request to a new ZTAsyncHttpClient bound to the given Activity and
 * WebView. The result then reaches the caller only through the handler. Base URLs come from the
 * user-info keys config.domain.passport, config.domain.passport.legacy and config.convert_url,
 * except for the three network-login methods, which share one fixed LoginServlet URL and are told
 * apart by their action field.
 */
package com.quadania.mobileappsdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.RequestParams;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so nothing is kept between calls beyond what the singletons and the user-info map
 * hold.
 */
public class ZTRequestProxy{
	/**
	 * Older conversion path. It sends account and session_id with device fields to
	 * config.convert_url through the plain AsyncHttpClient. The reply goes to a
	 * ConvertAccountResponseHandler wrapping the given dialog, not to a
	 * ZTAsyncHttpResponseHandler.
	 */
	private static void convertAccount(String accid, String zt_token, final ProgressDialog dialog){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("account", accid);
		params.put("session_id", zt_token);
		// The channel here is the numeric platform value turned into text.
		params.put("channel", String.valueOf(IZTLibBase.getInstance().getPlatform()));
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		
		ZTPromoterUtils promoter = ZTPromoterUtils.getInstance();
		// init() is called right before getPromoterId() on every request, here and in the other
		// builders. promoter_id is added only when it is neither null nor empty.
		promoter.init();
		String promoterId = promoter.getPromoterId();
		if (promoterId != null && !"".equals(promoterId)){
			params.put("promoter_id", promoterId);
		}
		
		// The same config.convert_url value is read twice, once to log it and once as the request
		// URL.
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.convert_url"));
		
		client.get(IZTLibBase.getUserInfo().get("config.convert_url"), params, new ConvertAccountResponseHandler(dialog));
	}

	/**
	 * Delegates to the nine-argument overload with type set to null, so no type field is sent.
	 */
	public static void requestNewConvert (final Activity context, WebView webView, final String openid, final String token, final String time, final String sign, final String account, ZTAsyncHttpResponseHandler handler) {
		requestNewConvert(context, webView, openid, token, time, sign, account, null, handler);
	}

	/**
	 * 新的登陆接口
	 * @param context
	 * @param openid
	 * @param token
	 * @param time
	 * @param sign
	 * @param account
	 * @param type
	 * @param handler
	 */
	public static void requestNewConvert (final Activity context, WebView webView, final String openid, final String token, final String time, final String sign, final String account, final String type, ZTAsyncHttpResponseHandler handler) {
		// The base fields are always added. Each of openid, token, sign, time, account and type is
		// added only when it is non-null. For example, the five-argument overload supplies only
		// openid and token, so its request carries those two plus the base fields.
		RequestParams params = new RequestParams();
		params.put("adapter", IZTLibBase.getInstance().getAdapter());
		params.put("channel_id", String.valueOf(IZTLibBase.getInstance().getPlatform()));
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("device_udid", ZTDeviceInfo.getInstance().getDeviceId());
		// ad_id is skipped only when null, so an empty string is still sent.
		String 	ad_id	  = IZTLibBase.getUserInfo().get( "config.ad_id");
		ZTPromoterUtils promoter = ZTPromoterUtils.getInstance();
		promoter.init();
		String promoterId = promoter.getPromoterId();
		// TextUtils.isEmpty treats null and "" alike, which matches the explicit null-and-empty
		// check used elsewhere.
		if (!TextUtils.isEmpty(promoterId)){
			params.put("promoter_id", promoterId);
			}
		if (null != ad_id){
			params.put("ad_id", ad_id);
		}
		if (null != openid) {
			params.put("openid", openid);
		}
		if (null != token) {
			params.put("token", token);
		}
		if (null != sign) {
			params.put("sign", sign);
		}
		if (null != time) {
			params.put("time", time);
		}
		if (null != account) {
			params.put("account", account);
		}
		if (null != type) {
			params.put("type", type);
		}
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport") + "/service/login");
		// Targets config.domain.passport + /service/login. The other account calls use the legacy
		// passport domain instead.
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport") + "/service/login", params, handler);
		}
/**
 * 账号转换登陆，旧版本SDK走旧接口
 * 
 * @param account 	账号
 * @param token 	令牌
 */
	public static void requestNewConvert(final Activity context, WebView webView, final String account, final String token, final ZTAsyncHttpResponseHandler handler) {
	  	// Version codes of 400 and above take the new /service/login path. A code such as 399
	  	// takes the convertAccount path, which ignores context, webView and handler and reports
	  	// through ZTAsyncHttpResponseHandler.getProgressDialog().
	  	long account_ver_259_code = 400L;
	  	if (IZTLibBase.getInstance().getSDKVersionCode() >= account_ver_259_code) {
	  		// account fills the openid slot and token the token slot. The nine-argument overload's
	  		// own account parameter receives null, so no account field is sent.
	  		requestNewConvert(context, webView, account, token, null, null, null, null, handler);
	  	} else {
	  		Log.d("giant", "Older proxy called");
	  		convertAccount (account, token, ZTAsyncHttpResponseHandler.getProgressDialog());
	  	}
	}
	
	/**
	 * Converts a channel account through config.domain.passport.legacy + /api/account/login. The
	 * session id is sent twice: as session_id and as the token inside vendor_params. For session
	 * "s1", vendor_params is a JSON object holding the fixed adapter name and token "s1".
	 */
	public static void requestConvert (final Activity context, WebView webView,final String channel_account, final String session_id, final String channel_id, final ZTAsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("account", channel_account);
		JSONObject adapter_token = new JSONObject();
		try {
			adapter_token.put("adapter", "quadania2");
			adapter_token.put("token", session_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		params.put("vendor_params", adapter_token.toString());
		params.put("session_id", session_id);
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		// Unlike convertAccount, which sends the platform number, this sends the caller's
		// channel_id exactly as given.
		params.put("channel", channel_id);
		params.put("os_type", "android");
		
		ZTPromoterUtils promoter = ZTPromoterUtils.getInstance();
		promoter.init();
		String promoterId = promoter.getPromoterId();
		if (promoterId != null && !"".equals(promoterId)){
			params.put("promoter_id", promoterId);
		}
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/login");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/login", params, handler);
	}
	
	public static void requestConvert (final Activity context, final String channel_account, final String session_id, final String channel_id, final ZTAsyncHttpResponseHandler handler) {
		// Passes a null WebView to the six-argument overload.
		requestConvert(context, null, channel_account, session_id, channel_id, handler);
	}
	
	
	
	/**
	 * 账号密码登陆
	 * 
	 * @param uName 	用户名
	 * @param pWord 	密码
	 * @param handler   回调
	 */
	@SuppressLint("TrulyRandom") public static void requestGiantNetworkLogin(final Activity context, WebView webView, String uName, String pWord, final ZTAsyncHttpResponseHandler handler) {
		// All four request fields are added inside the try block, after encryption succeeds. If
		// any step throws, params stays empty and the GET below is still sent with no fields.
		RequestParams params = new RequestParams();
		
	     // The bytes of this one string serve as both the DES key and the CBC IV.
	     String strKey = "CHANGEME";
	     
	     // 原始数据
	     byte[] message = null;
	     String base64Str = "";
	     try {
	    	 // A null pWord makes getBytes throw a NullPointerException, which the catch below
	    	 // handles like any other failure.
	    	 message = pWord.getBytes("UTF-8");
	     
		     // key和偏移向量
		     byte[] key = strKey.getBytes("UTF-8");
		     byte[] keyIV = strKey.getBytes("UTF-8");
		     SecretKeySpec mKey = new SecretKeySpec(key, "DES");
		     IvParameterSpec iv = new IvParameterSpec(keyIV);
	
		     // Asks for the provider registered as BC. If that provider or this transformation is
		     // unavailable, getInstance throws and the catch runs.
		     Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding", "BC");
		     cipher.init(Cipher.ENCRYPT_MODE, mKey, iv);
		        
		     byte[] cipherBytes = cipher.doFinal(message);
		     // Flag 0 is Base64.DEFAULT, which breaks long output into lines and ends with a
		     // newline. Those characters stay in the value.
		     base64Str = Base64.encodeToString(cipherBytes, 0);
		     // Each + becomes the literal text %2B, while / and = are left unchanged.
		     base64Str = base64Str.replaceAll("\\+","%2B");
		     
		     params.put("action", "login");
			 params.put("account", uName);
			 params.put("pwd", base64Str);
			 params.put("udid", ZTDeviceInfo.getInstance().getDeviceId());
			     
	     } catch (Exception e) {
			e.printStackTrace();
	     }     
		
		// The action field, here "login", tells this call apart from the two check methods that
		// hit the same URL.
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d("http://203.0.113.20:8191/MobileSDKService/LoginServlet");
		client.get( "http://203.0.113.20:8191/MobileSDKService/LoginServlet", params, handler); 
	}
	
	
	
	/**
	 * 登陆令牌校验
	 * 
	 * @param uName 	用户名
	 * @param temp_token 	临时令牌
	 * @param jsessionid 	会话ID
	 * @param pWord 	密码
	 * @param handler   回调
	 */
	public static void requestGiantNetworkCheckPassPodForLogin(final Activity context, WebView webView, String uName, String temp_token, String jsessionid, String pWord, final ZTAsyncHttpResponseHandler handler) {
		// Follow-up on the same LoginServlet URL with action checkPassPodForLogin. temp_token and
		// jsessionid come from the caller. pWord is sent under password exactly as given, with no
		// encryption or hashing.
		RequestParams params = new RequestParams();
		
	     
		 params.put("action", "checkPassPodForLogin");
		 params.put("account", uName);
		 params.put("udid", ZTDeviceInfo.getInstance().getDeviceId());
		 params.put("temp_token", temp_token);
         params.put("jsessionid", jsessionid);
         params.put("password", pWord);
		     
	
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d("http://203.0.113.20:8191/MobileSDKService/LoginServlet");
		client.get( "http://203.0.113.20:8191/MobileSDKService/LoginServlet", params, handler); 
	}
	
	/**
	 * 登陆密保卡校验
	 * 
	 * @param uName 	用户名
	 * @param temp_token 	临时令牌
	 * @param jsessionid 	会话ID
	 * @param coordinate1 	坐标1
	 * @param coordinate2 	坐标2
	 * @param coordinate3 	坐标3
	 * @param handler   回调
	 */
	public static void requestGiantNetworkCheckMbkForLogin(final Activity context, WebView webView, String uName, String temp_token, String jsessionid, String  coordinate1, String coordinate2, String coordinate3, final ZTAsyncHttpResponseHandler handler) {
		// Same URL with action checkMbkForLogin. The three coordinate strings pass through
		// unchanged, along with the account, device id, temp_token and jsessionid.
		RequestParams params = new RequestParams();
		
	     
		 params.put("action", "checkMbkForLogin");
		 params.put("account", uName);
		 params.put("udid", ZTDeviceInfo.getInstance().getDeviceId());
		 params.put("temp_token", temp_token);
         params.put("jsessionid", jsessionid);
         params.put("coordinate1", coordinate1);
         params.put("coordinate2", coordinate2);
         params.put("coordinate3", coordinate3);
		     
	
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d("http://203.0.113.20:8191/MobileSDKService/LoginServlet");
		client.get( "http://203.0.113.20:8191/MobileSDKService/LoginServlet", params, handler); 
	}
	
	/**
	 * 手机登陆
	 * 
	 * @param uName 	用户名
	 * @param pWord 	密码
	 * @param handler   回调
	 */
	public static void requestGiantMobileLogin(final Activity context, WebView webView, String uName, String pWord, final ZTAsyncHttpResponseHandler handler) {
		// Only the result of ZTGiantCommonUtils.getMD5Str is sent, never the raw password. The
		// channel comes from config.channel_id rather than from the platform number.
		String pwd_md5 = ZTGiantCommonUtils.getMD5Str(pWord);
		
		RequestParams params = new RequestParams();
		params.put("account", uName);
		params.put("password", pwd_md5);
		params.put("channel", IZTLibBase.getUserInfo().get("config.channel_id"));
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		
		String ad_id = IZTLibBase.getUserInfo().get( "config.ad_id");
		// As in requestNewConvert, only a null ad_id is left out.
		if (null != ad_id){
			params.put("ad_id", ad_id);
		}
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/login");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/login", params, handler);
	}
	
	/**
	 * 绑定手机,发短信
	 *  
	 * @param phone_number 手机号码
	 */
	public static void requestBindCode (final Activity context, WebView webView, final String phone_number, final ZTAsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// auth_code is read from ZTSharedPrefs using the given Activity, so context is needed
		// here. Whatever getString returns for a missing key is sent as is. No device fields go
		// with this request.
		params.put("auth_code" , ZTSharedPrefs.getString(context, "auth_code"));
		params.put("mobile", phone_number);
	
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/bind-mobile-send");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/bind-mobile-send", params, handler);
	}
	
	/**
	 * 绑定手机
	 *  
	 * @param phone_number 手机号码
	 *  @param captcha 验证码 
	 */
	public static void requestBindPhone (final Activity context, WebView webView, String phone_number , String captcha, final ZTAsyncHttpResponseHandler handler) {
		
		// Sends the captcha together with the same stored auth_code, plus channel and device
		// fields, to bind-mobile.
		RequestParams params = new RequestParams();
		params.put("mobile", phone_number);
		params.put("auth_code", ZTSharedPrefs.getString(context, "auth_code"));
		params.put("captcha", captcha);
		params.put("channel", IZTLibBase.getUserInfo().get("config.channel_id"));
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/bind-mobile");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/bind-mobile", params, handler);
	}
	
	/**
	 * 用手机注册  发短信
	 *  
	 * @param phone_number 手机号码
	 */
	public static void requestrRegistSMS (final Activity context, WebView webView, final String phone_number, final ZTAsyncHttpResponseHandler handler) {
		// Only mobile and os_type are sent.
		RequestParams params = new RequestParams();
		params.put("mobile" , phone_number);
		params.put("os_type", "android");
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		// The log line appends params.toString() after a "?" so the query text shows up in the
		// log. The request itself gets params separately.
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/register-send" + "?" + params.toString());
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/register-send", params, handler);
	}
	
	/**
	 * 用手机注册  验证短信
	 * 
	 * @param phone_number 手机号码
	 * @param captcha 验证码
	 */
	public static void requestRegistPhone (final Activity context, WebView webView, String phone_number, String captcha, final ZTAsyncHttpResponseHandler handler) {
		// Sends mobile and captcha with channel and device fields. No password field is part of
		// this registration request.
		RequestParams params = new RequestParams();
		params.put("mobile", phone_number);
		params.put("captcha", captcha);
		params.put("channel", IZTLibBase.getUserInfo().get("config.channel_id"));
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/register");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/register", params, handler);
	}
	
	/**
	 * 手机重置密码
	 * 改变密码 验证短信的captcha
	 * 
	 * @param phone_number 手机号码
	 * @param captcha   手机验证码
	 * @param password  密码
	 */
	public static void requestChangePwdBySMS (final Activity context, WebView webView, String phone_number, String captcha ,String  password, final ZTAsyncHttpResponseHandler handler) {
		// The new password is hashed with getMD5Str like the other password fields. Unlike most
		// account calls here, no channel field is sent.
		String pwd_md5 = ZTGiantCommonUtils.getMD5Str(password);
		
		RequestParams params = new RequestParams();
		params.put("mobile" , phone_number);
		params.put("password",pwd_md5);
		params.put("captcha", captcha);
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password2");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password2", params, handler);
	}
	
	/**
	 * 发送 找回密码的手机短信
	 * 
	 * @param phone_number 手机号码
	 */
	public static void requestFindPasswordSMS (final Activity context, WebView webView, String phone_number, final ZTAsyncHttpResponseHandler handler) {
		
		// Sends only mobile and os_type to change-password2-send. requestChangePwdBySMS then sends
		// the captcha to change-password2.
		RequestParams params = new RequestParams();
		params.put("mobile" , phone_number);
		params.put("os_type", "android");
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		// Like requestrRegistSMS, the log line includes the query text built from params.
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password2-send" + "?" + params.toString());
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password2-send", params, handler);
	}
	
	/**
	 * 修改密码
	 * 
	 * @param account 账号
	 * @param old_password 旧密码
	 * @param new_password 新密码
	 */
	public static void requestChangePassword (final Activity context, WebView webView, String account, String old_password , String new_password, final ZTAsyncHttpResponseHandler handler) {
		// The old and new passwords are each hashed on their own with getMD5Str, and only the two
		// hashes are sent.
		String old_pwd_md5 = ZTGiantCommonUtils.getMD5Str(old_password);
		String new_pwd_md5 = ZTGiantCommonUtils.getMD5Str(new_password);
		RequestParams params = new RequestParams();
		params.put("account" , account);
		params.put("old_password",old_pwd_md5);
		params.put("new_password", new_pwd_md5);
		// channel comes from config.channel_id, the same source that mobile login and registration
		// use.
		params.put("channel", IZTLibBase.getUserInfo().get("config.channel_id"));
		params.put("device_type", ZTDeviceInfo.getInstance().getDeviceModel());
		params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
		params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
		params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
		params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
		params.put("os_type", "android");
		
		
		ZTAsyncHttpClient client = new ZTAsyncHttpClient(context, webView);
		ZTGiantCommonUtils.ZTLog.d(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password");
		client.get(IZTLibBase.getUserInfo().get("config.domain.passport.legacy") + "/api/account/change-password", params, handler);
	}
	
}
