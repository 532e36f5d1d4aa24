package com.evtatra.publics.common;

/**
 * One entry of a points request: the day, the kind of gain ("7" is the daily sign-in) and the
 * points. Sent as JSON by LoginRequestBuilder.buildPointsRequest.
 */
public class SignDetailInfo {
    private String date;
    private String type;
    private int points;

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
