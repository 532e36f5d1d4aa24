/*
 * Connects the shared SDK base class to a payment library: init and login are acknowledged at once
 * with errcode 0, role events are handed to the base class and logged, and payment goes through
 * SDKLibPlatform. postPayQuadaNia reads the order fields from the pay info's JSON extra, builds a
 * LibPlatform and calls pay. The result code later given to the callback becomes a message of type
 * 3 whose errcode is 0, 1 or -1. An exception while reading the JSON or starting payment is
 * reported as that same type 3 message with errcode -1.
 */
package com.quadania.pay.sdk;

import android.util.Log;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.websdk.payment.common.CommonCallback;
import com.quadania.websdk.payment.common.LibPlatform;
import com.quadania.websdk.payment.common.PayCallbackInfo;
import com.quadania.websdk.payment.common.SDKLibPlatform;

import org.json.JSONObject;

public class ZTLibPaySdk extends IZTLibBase {

	@Override
	public int getPlatform() {
		return 1;
	}

	@Override
	protected String getAdapter() {
		return "mztgame";
	}
	@Override
	public void initQuadaNia(String gameId, String appName,
			boolean isLandScape, IZTListener listener) {
		super.initQuadaNia(gameId, appName, isLandScape, listener);
		ZTGiantCommonUtils.ZTLog.d("initQuadaNia:gameId="+gameId+",appName="+appName+"isLandScape="+isLandScape);
		ZTMessage message = new ZTMessage();
		// Nothing is checked before this, so init is always reported as successful once the base
		// call returns.
		message.errcode = 0;
		sendMessage(ZTConsts.QUADANIA_INIT, message);
	}
	@Override
	public void loginQuadaNia(String serverId, String serverName, boolean isLogined) {
		super.loginQuadaNia(serverId, serverName, isLogined);
		ZTMessage message = new ZTMessage();
		message.errcode = 0;
		sendMessage(ZTConsts.QUADANIA_LOGIN, message);
	}
	
	@Override
	protected void postPayQuadaNia() {
		// The library is initialized with the current activity on every payment, before the order
		// is read.
		SDKLibPlatform.getInstance().initSDK(mActivity);
		final ZTPayInfo info = getPayInfo();
		try {
			JSONObject object =info.getJsonExtra();
			// getString and getInt throw JSONException when a key is absent or has the wrong type;
			// the catch below then reports errcode -1 and pay is never called.
			String appid=object.getString("appid");
			Log.d("giant", "The apppid is"+appid);
			String pid=object.getString("pid");
			String timestamp=object.getString("timestamp");
			String safe=object.getString("notify");
			String uid=object.getString("uid");
			String fee=object.getString("fee");
			String order3rd=object.getString("order3rd");
			// viewtype is stored as a JSON number and passed on as text, so 2 becomes "2".
			String viewtype=""+object.getInt("viewtype");
			String v = object.getString("v");
			String sign=object.getString("sign");
	
			LibPlatform platform=new LibPlatform(appid,pid,timestamp,null,safe,uid,fee,order3rd,viewtype,v,sign);
			SDKLibPlatform.getInstance().pay(platform, new CommonCallback(){
				@Override
				public void callback(int resultCode, PayCallbackInfo callbackInfo) {
					// Codes map to errcode as 10 to 0 and 60 to 1; any other code, for example 20
					// or 50, becomes -1.
					if(10==resultCode){
		        		//支付成功
						ZTMessage message = new ZTMessage();
						message.errcode = 0;
						sendMessage(3, message);

		         	}else if(60==resultCode){
		         		//支付结果确认中
		         		ZTMessage message = new ZTMessage();
						message.errcode = 1;
						sendMessage(3, message);
		         		
		         	}else{
		         		//支付失败
		         		ZTMessage message = new ZTMessage();
						message.errcode = -1;
						sendMessage(3, message);
		         	}
				}
	
             });
		} catch (Exception e) {
			e.printStackTrace();
			ZTMessage message = new ZTMessage();
			message.errcode = -1;
			sendMessage(3, message);
		}
	}


	@Override
	public void loginOkQuadaNia(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		super.loginOkQuadaNia(roleId, roleName, roleLevel, zoneId, zoneName);
		ZTGiantCommonUtils.ZTLog.d("roleLevelUpQuadaNia:roleId="+roleId+",roleName="+roleName+",roleLevel="+roleLevel+",zoneId="+zoneId+",zoneName="+zoneName);
	}
	@Override
	public void createRoleQuadaNia(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		super.createRoleQuadaNia(roleId, roleName, roleLevel, zoneId, zoneName);
		ZTGiantCommonUtils.ZTLog.d("roleLevelUpQuadaNia:roleId="+roleId+",roleName="+roleName+",roleLevel="+roleLevel+",zoneId="+zoneId+",zoneName="+zoneName);
	}
	
	@Override
	public void roleLevelUpQuadaNia(String roleId, String roleName, String zoneId,
			String zoneName, int roleLevel) {
		super.roleLevelUpQuadaNia(roleId, roleName, zoneId, zoneName, roleLevel);
		ZTGiantCommonUtils.ZTLog.d("roleLevelUpQuadaNia:roleId="+roleId+",roleName="+roleName+",roleLevel="+roleLevel+",zoneId="+zoneId+",zoneName="+zoneName);
	}
	

}
