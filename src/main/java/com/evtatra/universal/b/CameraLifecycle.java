package com.evtatra.universal.b;

import android.util.Log;

/**
 * Told when CameraManager has opened (and set up) the camera and when it is about to release it.
 */
final class CameraLifecycle {

    private static final String TAG = CameraLifecycle.class.getSimpleName();

    private CameraLifecycle() {
    }

    static void onOpen() {
        Log.d(TAG, "camera opened");
    }

    static void onClose() {
        Log.d(TAG, "camera closing");
    }
}
