package com.evtatra.dudu.model;

import android.view.View;

/**
 * One queued banner animation: the view it plays in, the bean it shows and what kind it is.
 */
public class AnimationModel {
    private final View view;
    private final Object object;
    private final int what;

    public AnimationModel(View view, Object object, int what) {
        this.view = view;
        this.object = object;
        this.what = what;
    }

    public View getView() {
        return view;
    }

    public Object getObject() {
        return object;
    }

    public int getWhat() {
        return what;
    }
}
