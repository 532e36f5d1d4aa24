/*
 * Static helpers: an MD5 hex digest, input validators, UI-thread alert and toast helpers, and
 * debug logging. Each validator checks its fields in a fixed order, reports only the first failure
 * with a toast or alert dialog, and returns true only when every check passes. The login and
 * phone-register checks first require a network connection through ZTDeviceUtil. Logging is
 * controlled by IZTLibBase's debug mode.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZTGiantCommonUtils{

	/**
	 * MD5加密
	 * @param value
	 * @return String 
	*/
	public static String getMD5Str(String value){
		
		MessageDigest md5 = null;
		try {
			
			// MD5 is an algorithm every Java platform must provide, so getInstance is expected to
			// succeed.
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			// A null value raises NullPointerException here, which none of the catch blocks
			// handle, so it reaches the caller.
			md5.update(value.getBytes(ZTConsts.ENDCOD));
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		if(md5 != null){
			
			byte[] result = md5.digest();
			if(result != null){
				
				StringBuilder sb = new StringBuilder();
				for(byte b:result){
					// Masking with 0xFF turns the signed byte into 0..255, printed as two
					// lowercase hex digits; byte -1 gives "ff", and the 16-byte digest gives 32
					// characters.
					sb.append(String.format("%02x", b & 0xFF));
				}
				value = sb.toString();
			}
		}
		// If no MessageDigest was obtained, the input string comes back unchanged.
		return value;
	}
	
	/**
	 * Checks network, then account, then password, each failure giving a short toast.
	 */
	public static boolean loginValidate(Activity activity,String account,String password){
		boolean ret = false;

		/** 首先判断是否联网 **/
		if(!ZTDeviceUtil.netIsAvailable(activity)){

			ZTToast.showShort(activity, "网路未连接，请检查网络");
		}else if(account == null || account.equals("") || account.length() <= 0){

			ZTToast.showShort(activity, "用户名不能为空");
		}else if(password == null || password.equals("")||password.length() <= 0){

			ZTToast.showShort(activity, "密码不能为空");
		}else{

			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Unlike loginValidate, no network check is made before the fields are examined.
	 */
	public static boolean registValidate(Activity activity,String account,String password){
		boolean ret = false;
		
		/** 首先判断账号是否为空 **/
		if(account == null || account.equals("")||account.length() < 0){

			ZTToast.showShort(activity, "输入帐号不能为空");
		}else if(password == null || password.equals("")||password.length() < 0){

			ZTToast.showShort(activity, "输入密码不能为空");
		}else {
			
			// Six to twenty ASCII letters or digits: "abc12" (5 chars) fails, "abc123" passes, and
			// "abc_123" fails on the underscore.
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
			Matcher matcher = pattern.matcher(password);
			
			if(!matcher.matches()){

				ZTToast.showShort(activity, "密码格式错误，请输入数字或者字母");
			}else{

				ret = true;
			}
		}

		return ret;
	}
	
	
	/** 手机短信注册验证 **/
	public static boolean registerPhoneValidate(Activity activity,String account,String password){
		
		boolean ret = false;
		/** 首先判断是否联网 **/
		if(!ZTDeviceUtil.netIsAvailable(activity)){
			
			ZTToast.showShort(activity, "网路未连接，请检查网络");
		}else if(account == null || account.equals("") || account.length() < 0){
			
			ZTToast.showShort(activity, "手机号不能为空");
		}else if(password == null || password.equals("")||password.length() < 0){
			
			ZTToast.showShort(activity, "验证码不能为空");
		}else{
			
			ret = true;
		}
		
		return ret;
	}
	
	/** 修改密码短信验证 **/
	public static boolean changePasswordBySMSValidate(Activity activity,String account,String oldPassword,String newPassword){
		
		boolean ret = false;

		if(account == null || account.equals("") ){

			showDialogAlert(activity, "失败", "手机号不能为空");
		}else if(oldPassword == null || oldPassword.equals("")||oldPassword.length() < 0){

			showDialogAlert(activity, "失败", "验证码不能为空");
		}else  if(newPassword == null || newPassword.equals("")||newPassword.length() < 0){

			showDialogAlert(activity, "失败", "新密码不能为空");
		}else {
			
			// Only newPassword must match the format; oldPassword, reported as the code, only has
			// to be non-empty.
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
			Matcher matcher = pattern.matcher(newPassword);
			if(!matcher.matches()){
				
				showDialogAlert(activity, "失败", "密码格式错误，请输入数字或者字母");
			}else{
				
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Same checks as changePasswordBySMSValidate; only the messages differ, naming the account and
	 * old password.
	 */
	public static boolean changePasswordValidate(Activity activity,String account,String oldPassword,String newPassword){
		
		boolean ret = false;

	
		if(account == null || account.equals("") ){

			showDialogAlert(activity, "失败", "账号不能为空");
		}else if(oldPassword == null || oldPassword.equals("")||oldPassword.length() < 0){

			showDialogAlert(activity, "失败", "旧密码不能为空");
		}else  if(newPassword == null || newPassword.equals("")||newPassword.length() < 0){

			showDialogAlert(activity, "失败", "新密码不能为空");
		}else {
			
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
			Matcher matcher = pattern.matcher(newPassword);
			if(!matcher.matches()){
				
				showDialogAlert(activity, "失败", "密码格式错误，请输入数字或者字母");
			}else{
				
				ret = true;
			}
		}

		return ret;
	}
	
	
	/**
	 * 显示提示信息
	 * @param activity
	 * */
	public static void showDialogAlert(final Activity activity,final String title,final String msg) {

		// runOnUiThread runs the block at once when already on the UI thread and otherwise queues
		// it there, so this can be called from network callbacks.
		activity.runOnUiThread(
				new Runnable(){
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(title);
						builder.setMessage(msg);
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						
						AlertDialog dialog = builder.create();
						// Not cancelable, so the back key does not close it; only the confirm
						// button does.
						dialog.setCancelable(false);
						dialog.show();
					}
				}
			);

	}
	
	/** 测试工具 */
	public  static class ZTLog{
		
		/**
		 * Writes at warning level under the tag "giant", and only when IZTLibBase reports debug
		 * mode.
		 */
		public static void d(String msg){

			if(IZTLibBase.getInstance().isDebugMode()){
				Log.w("giant", msg);
			}
		}
	} 
	
	public static class ZTToast{
		
		/**
		 * Toasts must be shown from the UI thread, so both helpers go through runOnUiThread on the
		 * given activity.
		 */
		public static void showLong(final Activity activity,final String text){
			activity.runOnUiThread(
		  			new Runnable(){
						
						@Override
						public void run() {
							Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
						}
					}
		  			);

		}
		
		public static void showShort(final Activity activity,final String text){
			activity.runOnUiThread(
		  			new Runnable(){
						
						@Override
						public void run() {
							Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
						}
					}
		  			);

		}
	}
}
