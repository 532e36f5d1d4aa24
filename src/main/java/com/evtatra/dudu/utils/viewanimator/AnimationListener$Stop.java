package com.evtatra.dudu.utils.viewanimator;

/**
 * Interface definition for a callback to be invoked when animation stops.
 */
public interface AnimationListener$Stop {
    /**
     * Takes no arguments, so implementations receive no view or final value.
     */
    void onStop();
}
