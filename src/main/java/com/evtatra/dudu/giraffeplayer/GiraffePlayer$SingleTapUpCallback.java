package com.evtatra.dudu.giraffeplayer;

/**
 * The player's own answer to a tap (showing or hiding its title bar).
 */
public interface GiraffePlayer$SingleTapUpCallback {
    void callback();
}
