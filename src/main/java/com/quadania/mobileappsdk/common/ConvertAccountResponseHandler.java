/*
 * Turns the server's answer to an account conversion into a QUADANIA_LOGIN message for the game.
 * On code 0 it stores account and auth_code in shared preferences, sets accid in the session
 * values, and sends the token with device details. Any other code, or an HTTP failure, sends
 * errcode -1. On both paths the caller's progress dialog is closed first when it is showing.
 */
package com.quadania.mobileappsdk.common;

import android.app.ProgressDialog;
import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ConvertAccountResponseHandler extends AsyncHttpResponseHandler {
	ConvertAccountResponseHandler(final ProgressDialog dialog){
		super();
		this.dialog = dialog;
	}
	private final ProgressDialog dialog;
	
	@Override
	public void onSuccess(String content) {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		// A null or empty body returns here without sending any QUADANIA_LOGIN message.
		if (content == null || content.length()<0 || content.equals("")){
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			// A body without "code" counts as -1 and takes the error branch.
			int err_code = json.has("code")?json.getInt("code"):-1;
			if (err_code == 0){
				// getString throws when account, token, auth_code or uid is missing, and the catch
				// below only prints it. No message is sent, but values stored before the missing
				// one stay stored; for example, a missing auth_code still leaves account saved.
				String account = json.getString("account");
				String token = json.getString("token");
				ZTSharedPrefs.putPair( IZTLibBase.getInstance().getContext(), "account", account );
				ZTSharedPrefs.putPair( IZTLibBase.getInstance().getContext(), "auth_code", json.getString("auth_code") );
				
				IZTLibBase.getUserInfo().set("accid",json.getString("uid"));
				ZTMessage returnmsg = new ZTMessage();
				returnmsg.errcode = 0;
				returnmsg.put("action", "login");
				returnmsg.put("channel", IZTLibBase.getInstance().getPlatform());
				returnmsg.put("accid", IZTLibBase.getUserInfo().get("accid"));
				returnmsg.put("account", "默认账号");
				returnmsg.put("token",token);
				try{
					// The model is URL-encoded as UTF-8. If encoding throws, mobile_type is simply
					// left out of the message.
					returnmsg.put("mobile_type",URLEncoder.encode(ZTDeviceInfo.getInstance().getDeviceModel(),"UTF-8"));
				} catch (Exception e) {	}
				Log.d("giant","Login ok");
				returnmsg.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
				returnmsg.put("ip", ZTDeviceInfo.getInstance().getAppIp());
				returnmsg.put("mac", ZTDeviceInfo.getInstance().getAppMac());
				IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_LOGIN,returnmsg);
			}else{
				Log.d("giant","Login error");
				ZTMessage returnmsg = new ZTMessage();
				returnmsg.errcode = -1;
				IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_LOGIN,returnmsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		Log.d("giant",""+content);
		ZTMessage returnmsg = new ZTMessage();
		returnmsg.errcode = -1;
		IZTLibBase.getInstance().sendMessage(ZTConsts.QUADANIA_LOGIN,returnmsg);
	}
	
}
