package com.evtatra.dudu.bean;

/**
 * A chat line sent to the page as ToS_public_chat.
 */
public class SendPublicChatBean {
    private int userid;
    private String msg;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
