package com.quadania.websdk.payment.common;

/** The caller's answer to one payment: 10 paid, 20 failed, 50 cancelled, 60 awaiting confirmation. */
public interface CommonCallback {
    void callback(int resultCode, PayCallbackInfo callbackInfo);
}
