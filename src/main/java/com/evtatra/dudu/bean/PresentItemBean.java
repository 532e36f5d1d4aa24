package com.evtatra.dudu.bean;

/**
 * A gift broadcast to all rooms (ToP_broadcast of type PresentItem): who sent how many of which
 * gift to which singer, in which room.
 */
public class PresentItemBean {

    private int wdWealthLevel;
    private int wdWealthStar;
    private String presentusernick;
    private String singername;
    private String itemName;
    private int itemnum;
    private int itemid;
    private int roomId;

    public int getWdWealthLevel() {
        return wdWealthLevel;
    }

    public int getWdWealthStar() {
        return wdWealthStar;
    }

    public String getPresentusernick() {
        return presentusernick;
    }

    public String getSingername() {
        return singername;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemnum() {
        return itemnum;
    }

    public int getItemid() {
        return itemid;
    }

    public int getRoomId() {
        return roomId;
    }
}
