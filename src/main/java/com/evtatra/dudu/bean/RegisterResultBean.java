package com.evtatra.dudu.bean;

/**
 * Result of a live account register as the room sees it: state "true" on success.
 */
public class RegisterResultBean {

    private String state;

    public String getState() {
        return state;
    }
}
