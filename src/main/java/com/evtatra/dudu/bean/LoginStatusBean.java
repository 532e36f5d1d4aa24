package com.evtatra.dudu.bean;

/**
 * The room page's login state: 0 signed in, 1 sign-in failed, 2 guest.
 */
public class LoginStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
