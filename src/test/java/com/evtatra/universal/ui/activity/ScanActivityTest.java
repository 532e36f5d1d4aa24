/*
 * Exercises the QR scanner against Robolectric's camera. scanner() opens it from the Wi-Fi tab and
 * fires surfaceCreated on the preview, and frameWithCode builds a preview frame holding a QR code
 * made with ZXing. One test feeds that frame through the camera's preview callback and follows the
 * decoded text into QrCodeResultActivity and the clipboard; the other checks that destroying the
 * scanner ends its decode thread.
 */
package com.evtatra.universal.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.evtatra.universal.b.CameraManager;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universalb.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner, opened from the Wi-Fi tab; Robolectric's camera stands for the device's. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private static final String TEXT = "http://wifi.example/share?ssid=Cafe";

    /** The scanner opened from the Wi-Fi tab, its preview given a surface. */
    private static ActivityController<ScanActivity> scanner(ActivityController<HomeActivity> app) {
        shadowOf(getMainLooper()).idle();
        app.get().findViewById(R.id.tv_wifi_scan).performClick();
        ActivityController<ScanActivity> controller =
                Robolectric.buildActivity(ScanActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        // the window system hands the preview its surface
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) controller.get().findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Iterating over a copy keeps the loop valid if a callback changes the holder's callback
        // list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    @Test
    public void decodesTheCodeInThePreviewAndCopiesIt() throws Exception {
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<ScanActivity> controller = scanner(app);
        ScanActivity scan = controller.get();
        // The camera is read from CameraManager's private field so its shadow can deliver a
        // preview frame.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Point size = CameraManager.getInstance().getCameraResolution();
        // the decoder reads the scan box only: a part of the upright frame (size.y wide)
        assertTrue(scan.getX() > 0 && scan.getX() + scan.getCropWidth() < size.y);
        // The frame is size.x by size.y with the code at its centre, inside the scan box checked
        // above.
        shadowOf(camera).invokePreviewCallback(frameWithCode(TEXT, size.x, size.y));

        // Decoding runs on the scanner's own thread, so the started result activity is polled for
        // rather than read at once.
        SignIn.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent result = shadowOf(scan).peekNextStartedActivity();
        assertEquals(QrCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(TEXT, result.getStringExtra("qr_result"));
        assertTrue(scan.isFinishing());
        // Both activities are taken down before the result page is built from the captured intent.
        controller.pause().destroy();
        app.pause().stop().destroy();

        QrCodeResultActivity page = Robolectric.buildActivity(QrCodeResultActivity.class, result).setup().get();
        assertEquals(TEXT, ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TEXT, clipboard.getText().toString());
    }

    @Test
    public void leavingTheScannerEndsItsDecodeThread() throws Exception {
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<ScanActivity> controller = scanner(app);
        // The handler's decodeThread field is read by reflection so the thread itself can be
        // watched.
        Thread decoder = ReflectionHelpers.getField(controller.get().getHandler(), "decodeThread");
        assertTrue(decoder.isAlive());
        controller.pause().destroy();
        // Waits at most 2 seconds for the thread to end after destroy, so a thread that never
        // stops fails the check instead of hanging.
        decoder.join(2000);
        assertFalse(decoder.isAlive());
        app.pause().stop().destroy();
    }

    /** An NV21 preview frame (luminance plane, then chroma) with the code in its middle. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        // The code takes half the shorter side: a 640x480 frame gives a 240-pixel square.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes plus half as many chroma bytes, so 640x480 needs
        // 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 0xFF gives a white luminance plane; only the dark modules are written below.
        Arrays.fill(frame, (byte) 0xFF);
        // For 640x480 with side 240 the code starts at column 200, row 120, which centres it.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module zeroes one luminance byte at row top+y, column left+x; the
                    // chroma bytes after width*height are not touched.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
