/*
 * Builds a fragment's real content only once the page becomes visible to the user. onCreateView
 * returns an empty FrameLayout and calls init at once only if the visible hint is already set;
 * otherwise the first true hint in setUserVisibleHint calls it. The flags isInit and isStarted
 * gate the lazy callbacks, so a subclass gets resume/pause and start/stop only after
 * onCreateViewLazy has run, and starts and stops always alternate. onDestroyView clears isInit and
 * the views, so a recreated view is built lazily again.
 */
package com.evtatra.dudu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A pager page that builds its content only when it is first shown. Until then its view is an
 * empty frame; subclasses build the content in onCreateViewLazy with setContentView and get the
 * show/hide and resume/pause calls of the page while it has content.
 */
public class LazyFragment extends Fragment {
    private FrameLayout root;
    private View contentView;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean isInit;
    private boolean isStarted;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Kept because init may run much later from setUserVisibleHint, and it still needs this
        // bundle for onCreateViewLazy.
        this.savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            init();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null root means there is no view yet, or it was destroyed. super has recorded the
        // hint, and onCreateView reads it when the view is made.
        if (root == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            init();
            // If the page turns visible after the fragment resumed, onResume skipped onResumeLazy
            // because isInit was false, so it is delivered here instead.
            if (isResumed()) {
                onResumeLazy();
            }
        }
        // isStarted pairs the calls: a visible hint while already started, or a hidden hint while
        // stopped, sends nothing.
        if (isInit) {
            if (isVisibleToUser && !isStarted) {
                isStarted = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStarted) {
                isStarted = false;
                onFragmentStopLazy();
            }
        }
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a built and visible page starts; a built pager page that is off screen gets no
        // start on onStart.
        if (isInit && !isStarted && getUserVisibleHint()) {
            isStarted = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStarted) {
            isStarted = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Reset so the next onCreateView, for example after the pager recreates the page, builds
        // the content through onCreateViewLazy again.
        isInit = false;
        root = null;
        contentView = null;
    }

    public void setContentView(int layoutResID) {
        // Needs root and inflater from onCreateView, so call it only while the view exists,
        // usually from onCreateViewLazy. Removing the old children lets a second call replace the
        // content.
        root.removeAllViews();
        contentView = inflater.inflate(layoutResID, root, false);
        root.addView(contentView);
    }

    public View findViewById(int id) {
        // Returns null until setContentView has run, so lookups before the lazy build give null
        // instead of throwing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
