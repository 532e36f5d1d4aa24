/*
 * Receives camera autofocus results and forwards each one to the handler set by setHandler, as a
 * message carrying the success flag and sent 1500 ms later.
 */
package com.evtatra.universal.b;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 扫描二维码，摄像头自动聚焦
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusHandler.class.getSimpleName();

  private Handler handler;
  private int what;

  void setHandler(Handler handler, int what) {
    this.handler = handler;
    this.what = what;
  }

  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(what, Boolean.valueOf(success));
      // Simulate continuous autofocus by sending a focus request every
      // 1500 milliseconds.
      handler.sendMessageDelayed(message, 1500L);
      // Clearing the handler makes each registration yield one message. Later callbacks are only
      // logged until setHandler is called again.
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
