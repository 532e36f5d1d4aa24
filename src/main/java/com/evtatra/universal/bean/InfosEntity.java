package com.evtatra.universal.bean;

/**
 * One entry of the points exchange list. type: 1 today's activity, 2 free time, 3 mobile data,
 * 4 game gift; flag true means sold out; needJf is its price in points; a butImgUrl makes it an
 * entry that is entered rather than exchanged; operator names the carrier of a data entry.
 */
public class InfosEntity {
    private int id;
    private int type;
    private String title;
    private String d1;
    private String d2;
    private int needJf;
    private String imgUrl;
    private String butImgUrl;
    private boolean flag;
    private String operator;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getD1() {
        return d1;
    }

    public String getD2() {
        return d2;
    }

    public int getNeedJf() {
        return needJf;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getButImgUrl() {
        return butImgUrl;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getOperator() {
        return operator;
    }
}
