/*
 * Plain record for one local message. id can only be read, the other stored fields each have a
 * getter and a setter, and the selection flag lives only in memory.
 */
package com.evtatra.universal.bean;

/**
 * A local message (a WifiDbController table). event_time is "yyyy-MM-dd HH:mm:ss"; checked is
 * the message screen's selection and is not stored.
 */
public class Event_msgEntity {

    /**
     * There is no setter, so an object built with the default constructor keeps id 0.
     */
    private int id;
    private String open_id;
    private int event_type;
    private String event_describe;
    private String event_from;
    private String event_time;
    /**
     * transient keeps the flag out of Java serialization, and it starts false on every new object.
     */
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getEvent_describe() {
        return event_describe;
    }

    public void setEvent_describe(String event_describe) {
        this.event_describe = event_describe;
    }

    public String getEvent_from() {
        return event_from;
    }

    public void setEvent_from(String event_from) {
        this.event_from = event_from;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
