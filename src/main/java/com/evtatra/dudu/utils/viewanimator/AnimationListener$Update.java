package com.evtatra.dudu.utils.viewanimator;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when animation update.
 */
public interface AnimationListener$Update<V extends View> {
    /**
     * Receives the animated view, typed as V, and its current animated value.
     */
    void update(V view, float value);
}
