package com.evtatra.universal.b;

import android.os.Handler;
import android.os.Message;

import com.evtatra.universal.ui.activity.ScanActivity;
import com.evtatra.universalb.R;

/**
 * this class handles all the message passing that the capture process depends
 * on.
 */
public final class CaptureActivityHandler extends Handler {
    DecodeThread decodeThread = null;
    ScanActivity activity = null;
    private CaptureState state;

    /**
     * 构造函数
     */
    public CaptureActivityHandler(ScanActivity activity) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // Starts in SUCCESS so the restartPreviewAndDecode call below passes its guard.
        state = CaptureState.SUCCESS;

        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                state = CaptureState.SUCCESS;
                activity.handleDecode((String) message.obj);
                break;
            case R.id.decode_failed:
                state = CaptureState.PREVIEW;
                // A failed frame requests the next one. This keeps the loop going until a decode
                // succeeds.
                CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.auto_focus:
                // Focusing repeats only while in PREVIEW. A success or quit stops the cycle.
                if (state == CaptureState.PREVIEW) {
                    CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            default:
        }
    }


    /**
     * Setting DONE and removing the pending messages stops late messages from restarting decoding
     * or focus. The decode thread is told to quit and awaited first, so the result of a frame it
     * was decoding is among the messages removed.
     */
    public void quitSynchronously() {
        state = CaptureState.DONE;
        CameraManager.getInstance().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.decode);
        removeMessages(R.id.auto_focus);
        decodeThread.interrupt();
    }

    private void restartPreviewAndDecode() {
        if (state == CaptureState.SUCCESS) {
            state = CaptureState.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
        }
    }

}
