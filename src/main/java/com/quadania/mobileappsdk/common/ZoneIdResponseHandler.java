/*
 * Reports the saved zone to the caller's callback. An HTTP failure and a non-JSON body both report
 * code -1, a null zone, and the raw body as the message.
 */
package com.quadania.mobileappsdk.common;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** The passport server's saved zone: {"code":0,"zone_id":..} reaches the callback as (code, zone_id, msg). */
class ZoneIdResponseHandler extends AsyncHttpResponseHandler {
    private final IZTLibBase.ZTNetCallBack callBack;

    ZoneIdResponseHandler(IZTLibBase lib, IZTLibBase.ZTNetCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Missing fields fall back to defaults: {"code":0} gives (0, null, ""), since zone_id
            // defaults to null and msg to "".
            callBack.callBack(json.optInt("code", -1), json.optString("zone_id", null), json.optString("msg"));
        } catch (JSONException e) {
            callBack.callBack(-1, null, content);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callBack.callBack(-1, null, content);
    }
}
