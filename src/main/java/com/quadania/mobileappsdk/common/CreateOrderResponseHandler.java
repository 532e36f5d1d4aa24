/*
 * Reuses PayResponseHandler's parsing and order bookkeeping, but answers QUADANIA_CREATE_ORDER
 * instead of posting the payment. It sends errcode 0 with order_id and the server's extra values,
 * or errcode -1 on any failure.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONException;

/** The pay server's answer to createOrderQuadaNia: the order is reported, not paid. */
class CreateOrderResponseHandler extends PayResponseHandler {
    CreateOrderResponseHandler(IZTLibBase lib) {
        super(lib);
    }

    @Override
    void onOrder(String orderId, ZTPayInfo info) {
        ZTMessage msg = new ZTMessage();
        msg.errcode = 0;
        try {
            msg.put("order_id", orderId);
            // This is the object PayResponseHandler.onSuccess stored just before calling onOrder.
            msg.put("extra", info.getJsonExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lib.sendMessage(ZTConsts.QUADANIA_CREATE_ORDER, msg);
    }

    @Override
    void onError() {
        ZTMessage msg = new ZTMessage();
        msg.errcode = -1;
        lib.sendMessage(ZTConsts.QUADANIA_CREATE_ORDER, msg);
    }
}
