/*
 * Read-only holder pairing a user's name with the wealth level they rose to.
 */
package com.evtatra.dudu.bean;

/**
 * A wealth-level rise broadcast ("UpdateWealthLevel").
 */
public class UpdateWealthLevelBean {
    private String username;
    private int wdWealthLevel;

    public String getUsername() {
        return username;
    }

    public int getWdWealthLevel() {
        return wdWealthLevel;
    }
}
