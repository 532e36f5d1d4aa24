package com.evtatra.dudu.adapter;

/**
 * One row of the public chat: its type (0 chat, 2 own entry, 4 gift, 5 flower, 6 wealth rise)
 * picks the row layout, and the object is the bean drawn in it.
 */
public class PublicChatItem {
    private final int type;
    private final Object object;

    public PublicChatItem(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
