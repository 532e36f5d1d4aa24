/*
 * Runs the QR scanner. The camera opens once the preview surface exists, and the scan box's
 * on-screen rectangle is scaled into frame coordinates. A CaptureActivityHandler then drives
 * decoding and calls handleDecode with the text it finds. Both onResume and surfaceCreated lead
 * into initCamera, while onPause stops the handler and closes the camera, so each resume reopens
 * it. The decoding side reads the crop values back through the getters.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.universal.b.CameraManager;
import com.evtatra.universal.b.CaptureActivityHandler;
import com.evtatra.universal.b.InactivityTimer;
import com.evtatra.universalb.R;

import java.io.IOException;

/**
 * 扫描二维码：摄像头预览，解码扫描框里的内容，结果交给 QrCodeResultActivity（extra "qr_result"）。
 * The scan box is given to the decoder in the coordinates of the preview frame turned upright
 * (getX, getY, getCropWidth, getCropHeight).
 */
public class ScanActivity extends BaseV4Activity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Null until the camera opens, and null again after onPause; getHandler hands it out as it is.
     */
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It tells onResume whether the camera
     * can open now or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Tracks the torch so the button can toggle it. It is reset in onPause together with the
     * button text, because the camera is closed there.
     */
    private boolean flashOn;
    private SurfaceView surfaceView;
    private View container;
    private View cropLayout;
    private TextView tvFlash;
    private int x;
    private int y;
    private int cropWidth;
    private int cropHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.scan_title);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        container = findViewById(R.id.capture_container);
        cropLayout = findViewById(R.id.capture_crop_layout);
        tvFlash = (TextView) findViewById(R.id.tv_flash);
        tvFlash.setOnClickListener(this);
        // init runs here, before the getInstance calls made later in onPause and initCamera.
        CameraManager.init(getApplication());
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        flashOn = false;
        tvFlash.setText(R.string.scan_flash_on);
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.scan_camera_error, Toast.LENGTH_SHORT).show();
            // If the camera fails to open, no handler is created, so nothing decodes and the
            // screen only shows the toast.
            return;
        }
        // The frame is turned upright before decoding, so its width is the camera's height.
        Point resolution = CameraManager.getInstance().getCameraResolution();
        int frameWidth = resolution.y;
        int frameHeight = resolution.x;
        if (container.getWidth() > 0 && container.getHeight() > 0) {
            // Multiplying before dividing keeps integer precision. For example, a 1920x1080 camera
            // gives a 1080x1920 frame; with a 720x1280 container and the box's left edge at 160, x
            // = 160 * 1080 / 720 = 240.
            x = cropLayout.getLeft() * frameWidth / container.getWidth();
            y = cropLayout.getTop() * frameHeight / container.getHeight();
            cropWidth = cropLayout.getWidth() * frameWidth / container.getWidth();
            cropHeight = cropLayout.getHeight() * frameHeight / container.getHeight();
        } else {
            // not laid out yet: decode the whole frame
            x = 0;
            y = 0;
            cropWidth = frameWidth;
            cropHeight = frameHeight;
        }
        // Only one handler exists at a time. onPause clears it, so each resume creates a fresh
        // one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** A decoded text: show it on the result screen and leave the scanner. */
    public void handleDecode(String result) {
        inactivityTimer.onActivity();
        Intent intent = new Intent(this, QrCodeResultActivity.class);
        intent.putExtra("qr_result", result);
        startActivity(intent);
        // finish removes the scanner, so Back from the result screen does not return to it.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_flash) {
            inactivityTimer.onActivity();
            flashOn = !flashOn;
            if (flashOn) {
                CameraManager.getInstance().turnOnFlash();
            } else {
                CameraManager.getInstance().turnOffFlash();
            }
            tvFlash.setText(flashOn ? R.string.scan_flash_off : R.string.scan_flash_on);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }
}
