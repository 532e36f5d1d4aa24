package com.evtatra.universal.b;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

/**
 * 预览帧回调：把一帧交给解码线程的 handler。
 * The message carries the frame as obj and the preview width and height as arg1 and arg2.
 */
final class PreviewFrameHandler implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameHandler.class.getSimpleName();

    private final CameraConfigManager configManager;
    private final boolean useOneShotPreviewCallback;
    private Handler handler;
    private int what;

    PreviewFrameHandler(CameraConfigManager configManager, boolean useOneShotPreviewCallback) {
        this.configManager = configManager;
        this.useOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    /**
     * One frame per request: the handler is dropped after it is used, and a repeating callback is
     * taken off the camera.
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        if (!useOneShotPreviewCallback) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }
}
