package com.evtatra.dudu.bean;

/**
 * The live server's plain answer: a result code, 0 when the call succeeded.
 */
public class DuduBaseBean {

    private int code;

    public int getCode() {
        return code;
    }
}
