/*
 * Runs on the decode thread's looper. A decode message carries a preview frame, with the bytes in
 * obj, the width in arg1 and the height in arg2. decode rotates the frame, crops it to the
 * activity's scan rectangle, and runs ZXing's MultiFormatReader limited to DECODE_FORMATS. It then
 * posts decode_succeeded with the text, or decode_failed, to the activity's handler. A quit
 * message stops the looper, which ends DecodeThread.run.
 */
package com.evtatra.universal.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.evtatra.universal.ui.activity.ScanActivity;
import com.evtatra.universalb.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 解码
 */
final class DecodeHandler extends Handler {
    /**
     * These thirteen formats become the POSSIBLE_FORMATS hint in createReader.
     */
    final public static List<BarcodeFormat> DECODE_FORMATS = new ArrayList<BarcodeFormat>();

    static {
        DECODE_FORMATS.add(BarcodeFormat.UPC_A);
        DECODE_FORMATS.add(BarcodeFormat.UPC_E);
        DECODE_FORMATS.add(BarcodeFormat.EAN_13);
        DECODE_FORMATS.add(BarcodeFormat.EAN_8);
        DECODE_FORMATS.add(BarcodeFormat.RSS_14);
        DECODE_FORMATS.add(BarcodeFormat.CODE_39);
        DECODE_FORMATS.add(BarcodeFormat.CODE_93);
        DECODE_FORMATS.add(BarcodeFormat.CODE_128);
        DECODE_FORMATS.add(BarcodeFormat.ITF);
        DECODE_FORMATS.add(BarcodeFormat.CODABAR);
        DECODE_FORMATS.add(BarcodeFormat.QR_CODE);
        DECODE_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        DECODE_FORMATS.add(BarcodeFormat.PDF_417);
    }


    /**
     * Every use calls get() again, because the activity may already be collected.
     */
    private WeakReference<ScanActivity> activityRef;
    private MultiFormatReader multiFormatReader;
    private static String tag = "DecodeHandler";

    public DecodeHandler(WeakReference<ScanActivity> activityRef) {
        this.activityRef = activityRef;
        createReader();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Ends Looper.loop on this thread, so messages still queued are not handled.
                Looper.myLooper().quit();
                break;
            default:
        }
    }


    /**
     * 将预览帧旋转 90 度后解码，并把结果发回扫描界面。
     */
    private void decode(byte[] data, int width, int height) {
        // Pixel (x,y) moves to row x, column height-1-y of a height-wide image, which is a
        // clockwise quarter turn. For example, with width 4 and height 3, pixel (0,0) goes to
        // index 2 and (1,0) goes to index 5. Only the first width*height bytes are written, and
        // any bytes beyond them stay zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to describe the rotated image.
        PlanarYUVLuminanceSource source = buildLuminanceSource(rotatedData, height, width);
        Log.e(tag, "source:" + source);
        String text = null;
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // Any exception, such as finding no code, leaves rawResult null. reset in finally
                // clears the reader's state before the next frame.
                rawResult = multiFormatReader.decodeWithState(bitmap);
                Log.e(tag, "rawResult:" + rawResult);
            } catch (Exception e) {
                Log.e(tag, "Exception:" + e);
            } finally {
                multiFormatReader.reset();
            }
        }

        if (rawResult != null) {
            Log.e(tag, "text:" + rawResult.getText());
            text = rawResult.getText();
        }

        // Without a live activity or handler, the result is dropped and no further frame is
        // requested.
        if (activityRef != null && activityRef.get() != null) {
            if (text != null) {
                if (activityRef.get().getHandler() != null) {
                    Message message = new Message();
                    message.obj = text;
                    message.what = R.id.decode_succeeded;
                    activityRef.get().getHandler().sendMessage(message);
                }
            } else if (activityRef.get().getHandler() != null) {
                // decode_failed makes the capture handler request the next preview frame.
                activityRef.get().getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

    private void createReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DECODE_FORMATS);
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    /**
     * 按扫描框裁剪出亮度源，失败时返回 null。
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (activityRef != null && activityRef.get() != null) {
            PlanarYUVLuminanceSource source = null;
            try {
                // If construction fails, for example because the crop rectangle lies outside the
                // frame, null is returned. decode then skips reading and reports decode_failed.
                source = new PlanarYUVLuminanceSource(data, width, height, activityRef.get().getX(), activityRef.get().getY(),
                        activityRef.get().getCropWidth(), activityRef.get().getCropHeight(), false);
            } catch (Exception e) {
                source = null;
            }
            return source;
        }
        return null;
    }

}
