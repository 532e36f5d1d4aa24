package com.quadania.mobileappsdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;

/** Hands the SDK's messages to the game's listener on the main thread. */
class LibBaseHandler extends Handler {
    private final IZTLibBase lib;

    LibBaseHandler(IZTLibBase lib, Looper looper) {
        super(looper);
        this.lib = lib;
    }

    @Override
    public void handleMessage(Message msg) {
        ZTMessage message = (ZTMessage) msg.obj;
        ZTPayInfo payInfo = IZTLibBase.getPayInfo();
        // a pay result names the order it is for
        if (msg.what == ZTConsts.QUADANIA_PAY && payInfo != null && !message.has("order_id")) {
            try {
                message.put("order_id", payInfo.getOrderId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (lib.mListener != null) {
            lib.mListener.onFinished(msg.what, message.errcode, message);
        }
    }
}
