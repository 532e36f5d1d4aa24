package com.evtatra.dudu.utils.viewanimator;

/**
 * Interface definition for a callback to be invoked when animation starts.
 */
public interface AnimationListener$Start {
    /**
     * Called when animation starts.
     */
    void onStart();
}
