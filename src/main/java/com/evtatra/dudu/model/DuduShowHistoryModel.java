package com.evtatra.dudu.model;

/**
 * A live room the user watched (a WifiDbController table). Natural order: the latest visit first.
 * roomid "0" marks a singer who is no longer live.
 */
public class DuduShowHistoryModel implements Comparable<DuduShowHistoryModel> {

    private int id;
    private int singerid;
    private String nick;
    private int level;
    private long time;
    private String roomid;

    public int getSingerid() {
        return singerid;
    }

    public void setSingerid(int singerid) {
        this.singerid = singerid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public int compareTo(DuduShowHistoryModel another) {
        return time > another.time ? -1 : (time < another.time ? 1 : 0);
    }
}
