package com.evtatra.dudu.widget;

/**
 * onCancel fires for the left button, back press and outside touch. onConfirm fires only for the
 * right button.
 */
public interface DuDuCommonDialog$IOnClickListener{
        void onConfirm();
        void onCancel();
    }
