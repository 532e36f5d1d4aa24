/*
 * Reads "qq_group_key" from the config body. A non-empty key is stored on lib.qqGroupKey and
 * returned with errcode 0. An empty key, bad JSON or an HTTP failure sends errcode -1 and leaves
 * any earlier key in place.
 */
package com.quadania.mobileappsdk.common;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's config: keeps its QQ group key for joinQQGroup and answers QUADANIA_QQGROUP. */
class QqGroupResponseHandler extends AsyncHttpResponseHandler {
    private final IZTLibBase lib;

    QqGroupResponseHandler(IZTLibBase lib) {
        this.lib = lib;
    }

    @Override
    public void onSuccess(String content) {
        ZTMessage msg = new ZTMessage();
        // Starts as failure, and only the non-empty key branch sets it to 0, so a parse error
        // still sends -1.
        msg.errcode = -1;
        try {
            String key = new JSONObject(content).optString("qq_group_key");
            if (key.length() > 0) {
                lib.qqGroupKey = key;
                msg.put("qq_group_key", key);
                msg.errcode = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lib.sendMessage(ZTConsts.QUADANIA_QQGROUP, msg);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ZTMessage msg = new ZTMessage();
        msg.errcode = -1;
        lib.sendMessage(ZTConsts.QUADANIA_QQGROUP, msg);
    }
}
