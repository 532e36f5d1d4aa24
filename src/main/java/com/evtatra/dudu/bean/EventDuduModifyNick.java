package com.evtatra.dudu.bean;

/**
 * Posted on the event bus when the user's live nick was saved.
 */
public class EventDuduModifyNick {

    private final String nick;

    public EventDuduModifyNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
