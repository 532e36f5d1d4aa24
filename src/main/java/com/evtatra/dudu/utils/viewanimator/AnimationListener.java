package com.evtatra.dudu.utils.viewanimator;

import android.view.View;

/**
 * Holder for the Start, Stop and Update callback types; it has no instances.
 */
public class AnimationListener {
    /**
     * Class should not be instantiated.
     */
    private AnimationListener() {
    }

    /**
     * Interface definition for a callback to be invoked when animation starts.
     */
    public interface Start {
        /**
         * Called when animation starts.
         */
        void onStart();
    }

    /**
     * Interface definition for a callback to be invoked when animation stops.
     */
    public interface Stop {
        /**
         * Takes no arguments, so implementations receive no view or final value.
         */
        void onStop();
    }

    /**
     * Interface definition for a callback to be invoked when animation update.
     */
    public interface Update<V extends View> {
        /**
         * Receives the animated view, typed as V, and its current animated value.
         */
        void update(V view, float value);
    }
}
