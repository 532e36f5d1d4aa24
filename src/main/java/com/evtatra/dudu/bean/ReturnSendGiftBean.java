package com.evtatra.dudu.bean;

/**
 * The room page's answer to a sent gift (ToP_returnSendGift); byRetCode 1 means too few coins.
 */
public class ReturnSendGiftBean {

    private int byRetCode;

    public int getByRetCode() {
        return byRetCode;
    }
}
