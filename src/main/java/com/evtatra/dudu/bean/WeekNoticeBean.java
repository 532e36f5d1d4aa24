package com.evtatra.dudu.bean;

/**
 * One row of the weekly rank board (ToP_RickRankWeek).
 */
public class WeekNoticeBean {
    private int topN;
    private String nick;
    private long dwConsumeWeek;

    public int getTopN() {
        return topN;
    }

    public String getNick() {
        return nick;
    }

    public long getDwConsumeWeek() {
        return dwConsumeWeek;
    }
}
