package com.evtatra.dudu.giraffeplayer;

/**
 * Told when the player's title bar goes away, so the room's marquee may take its place.
 */
public interface GiraffePlayer$ChannelBroadCastCallback {
    void showMarquee();
}
