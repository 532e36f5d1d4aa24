package com.evtatra.dudu.bean;

/**
 * Asks the chat list to scroll to its last row.
 */
public class ScrollBottomBean {
    private final boolean scroll;

    public ScrollBottomBean(boolean scroll) {
        this.scroll = scroll;
    }

    public boolean isScroll() {
        return scroll;
    }
}
