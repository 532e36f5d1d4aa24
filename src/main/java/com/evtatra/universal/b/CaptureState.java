/*
 * Capture handler states: decoding (PREVIEW), result received (SUCCESS), stopped (DONE).
 */
package com.evtatra.universal.b;

/**
 * CaptureState
 */
enum CaptureState {

  PREVIEW,
  SUCCESS,
  DONE

}
