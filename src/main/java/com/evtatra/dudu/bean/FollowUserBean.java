package com.evtatra.dudu.bean;

/**
 * The room page's follow result: byOpType 0 after a follow, otherwise after an unfollow.
 */
public class FollowUserBean {

    private int byOpType;

    public int getByOpType() {
        return byOpType;
    }
}
