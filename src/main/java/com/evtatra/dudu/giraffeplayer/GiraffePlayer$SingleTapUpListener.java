package com.evtatra.dudu.giraffeplayer;

/**
 * Gets each tap on the player first; it runs the player's answer through the callback when the
 * tap is the player's.
 */
public interface GiraffePlayer$SingleTapUpListener {
    void tapUp(GiraffePlayer$SingleTapUpCallback callback);
}
