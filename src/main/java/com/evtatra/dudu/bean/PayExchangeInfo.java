package com.evtatra.dudu.bean;

/** The live server's answer to exchanging a paid order into coins: code 0 exchanged. */
public class PayExchangeInfo {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "PayExchangeInfo{code=" + code + '}';
    }
}
