package com.quadania.websdk.payment.common;

/** What a payment's answer says: the order and, when it did not go through, why. */
public class PayCallbackInfo {
    private String order3rd;
    private String exceptionMsg;

    public void setOrder3rd(String order3rd) {
        this.order3rd = order3rd;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    @Override
    public String toString() {
        return "order3rd=" + order3rd + ", " + exceptionMsg;
    }
}
