package com.evtatra.dudu.bean;

/**
 * The send-gift command to the room page (ToS_send_gift): the gift id and the quantity.
 */
public class SendGiftBean {

    private int num;
    private int itemId;

    public void setNum(int num) {
        this.num = num;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
