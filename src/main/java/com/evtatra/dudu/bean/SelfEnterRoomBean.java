package com.evtatra.dudu.bean;

/**
 * The page confirms that the own user entered the room (ToP_enterRoomSelf).
 */
public class SelfEnterRoomBean {
}
