package com.evtatra.dudu.utils.viewanimator;

/**
 * Holder for the Start, Stop and Update callback types; it has no instances.
 */
public class AnimationListener {
    /**
     * Class should not be instantiated.
     */
    private AnimationListener() {
    }
}
