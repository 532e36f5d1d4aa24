/*
 * Subclasses change what happens to a parsed order by overriding onOrder and onError. onSuccess
 * and onFailure both call clearPaying before either hook, so the paying state ends whatever the
 * answer.
 */
package com.quadania.mobileappsdk.common;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server's answer to an order: {"code":0,"order_id":..,"extra":{pay page values}}.
 * The order is kept in the pay info and paid; any other answer fails the payment.
 */
class PayResponseHandler extends AsyncHttpResponseHandler {
    final IZTLibBase lib;

    PayResponseHandler(IZTLibBase lib) {
        this.lib = lib;
    }

    @Override
    public void onSuccess(String content) {
        lib.clearPaying();
        try {
            JSONObject json = new JSONObject(content);
            if (json.optInt("code", -1) == 0) {
                String orderId = json.getString("order_id");
                ZTPayInfo info = IZTLibBase.getPayInfo();
                // If "extra" is missing, the order id is already stored in the pay info when
                // getJSONObject throws, and onError still runs.
                info.setOrderId(orderId);
                info.setJsonExtra(json.getJSONObject("extra"));
                onOrder(orderId, info);
                return;
            }
            ZTGiantCommonUtils.ZTLog.d("order refused: " + content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onError();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        lib.clearPaying();
        onError();
    }

    void onOrder(String orderId, ZTPayInfo info) {
        // Posts through libBaseHandler, so CreateOrderRunnable reports the order and then calls
        // postPayQuadaNia on that handler's looper.
        lib.libBaseHandler.post(new CreateOrderRunnable(lib, orderId));
    }

    void onError() {
        ZTMessage msg = new ZTMessage();
        msg.errcode = -1;
        lib.sendMessage(ZTConsts.QUADANIA_PAY, msg);
    }
}
