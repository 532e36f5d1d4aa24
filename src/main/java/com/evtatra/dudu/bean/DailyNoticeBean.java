package com.evtatra.dudu.bean;

/**
 * One row of the daily rank board (ToP_RickRankDaily).
 */
public class DailyNoticeBean {
    private int topN;
    private String nick;
    private long dwConsumeDaily;

    public int getTopN() {
        return topN;
    }

    public String getNick() {
        return nick;
    }

    public long getDwConsumeDaily() {
        return dwConsumeDaily;
    }
}
