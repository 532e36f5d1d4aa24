/*
 * Read-only holder for one rank-board change: the board type, the user's new position, their
 * wealth level and star, and their nick.
 */
package com.evtatra.dudu.bean;

/**
 * A rank-board change broadcast ("rankChange"): ranktype 1 is the daily board.
 */
public class RankChangeBean {
    private int ranktype;
    /**
     * Kept as sent. No range is checked here.
     */
    private int curPos;
    private int byWealthLevel;
    private int byWealthStar;
    private String nickName;

    public int getRanktype() {
        return ranktype;
    }

    public int getCurPos() {
        return curPos;
    }

    public int getByWealthLevel() {
        return byWealthLevel;
    }

    public int getByWealthStar() {
        return byWealthStar;
    }

    public String getNickName() {
        return nickName;
    }
}
