package com.quadania.websdk.payment.common;

import android.app.Activity;
import android.content.Intent;

import com.quadania.websdk.payment.ui.WebPayActivity;
import com.quadania.websdk.payment.util.GammPayFactory;

/** Opens the pay page for an order and hands its one answer to the caller's callback. */
public class SDKLibPlatform {
    private static final SDKLibPlatform INSTANCE = new SDKLibPlatform();

    private Activity activity;
    private CommonCallback callback;

    public static SDKLibPlatform getInstance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity) {
        this.activity = activity;
    }

    public void pay(LibPlatform platform, CommonCallback callback) {
        this.callback = callback;
        GammPayFactory.getInstance().setOrder(platform.values(), "1".equals(platform.values().get("viewtype")));
        activity.startActivity(new Intent(activity, WebPayActivity.class));
    }

    /** The payment's answer; later answers for the same payment are dropped. */
    public static void callback(int code, PayCallbackInfo info) {
        CommonCallback pending = INSTANCE.callback;
        INSTANCE.callback = null;
        if (pending != null) {
            pending.callback(code, info);
        }
    }
}
