/*
 * Wraps one Camera for barcode scanning. init creates the singleton, and getInstance returns null
 * before that. openDriver opens the camera, attaches the preview surface and applies the
 * configuration. startPreview and stopPreview toggle the previewing flag. requestPreviewFrame and
 * requestAutoFocus act only while previewing, routing frames to PreviewFrameHandler and focus
 * results to AutoFocusHandler. The expected order of calls is init, openDriver, startPreview, then
 * the requests, stopPreview and closeDriver.
 */
package com.evtatra.universal.b;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理
 */
public final class CameraManager {

    static final int sdkVersion;
    private static CameraManager instance;
    private final CameraConfigManager configManager;
    private Camera camera;
    private final AutoFocusHandler autoFocusCallback;
    private Camera.Parameters parameters;
    private final boolean useOneShotPreviewCallback;
    private final PreviewFrameHandler previewCallback;
    private boolean previewing;
    private boolean initialized;

    static {
        // 10000 stays the value only if reading SDK_INT throws NumberFormatException.
        int version = 10000;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            // keep the default value
        }
        sdkVersion = version;
    }

    /**
     * camera manager 初始化。
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    private CameraManager(Context context) {
        this.configManager = new CameraConfigManager(context);
        // When sdkVersion is above 3, frames are requested one at a time with
        // setOneShotPreviewCallback. Otherwise a persistent callback is installed, and stopPreview
        // must remove it.
        useOneShotPreviewCallback = sdkVersion > 3;
        previewCallback =
                new PreviewFrameHandler(configManager, useOneShotPreviewCallback);
        autoFocusCallback = new AutoFocusHandler();
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open() returns null when there is no back-facing camera, and that case is
                // reported as an IOException.
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);

            // Camera parameters are read only on the first open. Every open still applies the
            // desired parameters.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
            CameraLifecycle.onOpen();
        }
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    public void closeDriver() {
        if (camera != null) {
            CameraLifecycle.onClose();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // A one-shot callback removes itself after it fires, so only the persistent callback
            // is cleared here.
            if (!useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Detaching both handlers makes late callbacks find no target; for example,
            // AutoFocusHandler just logs them.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * 打开闪光灯
     */
    public void turnOnFlash() {
        if (camera != null) {
            // The current parameters are fetched fresh and only the flash mode is changed.
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void turnOffFlash() {
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

}
