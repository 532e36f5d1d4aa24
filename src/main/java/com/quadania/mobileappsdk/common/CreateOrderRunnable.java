package com.quadania.mobileappsdk.common;

import org.json.JSONException;

/** Reports the order that is about to be paid (QUADANIA_CREATE_ORDER), then opens its payment. */
class CreateOrderRunnable implements Runnable {
    private final IZTLibBase lib;
    private final String orderId;

    CreateOrderRunnable(IZTLibBase lib, String orderId) {
        this.lib = lib;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        ZTMessage msg = new ZTMessage();
        msg.errcode = 0;
        try {
            msg.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lib.sendMessage(ZTConsts.QUADANIA_CREATE_ORDER, msg);
        lib.postPayQuadaNia();
    }
}
