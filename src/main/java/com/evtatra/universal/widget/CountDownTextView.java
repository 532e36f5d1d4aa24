package com.evtatra.universal.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtatra.universalb.R;

public class CountDownTextView extends TextView {

	private Context mContext;
	private static final int COUNTING_DOWN = 1;
	private static final int COUNT_OVER = 2;
	private TimeThread mThread;
	Handler mHandler = new TimeHandler(this);
	volatile long mTimeStamp;
	boolean mFinished;
	Callback mCallback;

	public CountDownTextView(Context context) {
		super(context);
		mContext = context;
		start();
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		start();
	}

	private void start() {
		// A timestamp of 0 means idle: the thread waits until setTime supplies a value.
		mTimeStamp = 0;
		if (mThread == null) {
			mThread = new TimeThread(this);
		}

	}

	public void setTime(long t) {
		// A finished or released countdown's thread has ended, so a new time gets a new thread.
		if (mThread._stop) {
			mFinished = false;
			mThread = new TimeThread(this);
		}
		mThread.setTimeStamp(t);

	}

	public long getTime() {
		return mTimeStamp;
	}

	public boolean isFinishing() {
		return mFinished;
	}

	public void release() {
		mThread.release();
	}

	final String timeFormate(long t) {

		// Only minutes and seconds are shown, and the minutes are what remains after whole hours.
		// For example, 3,907,000 ms gives 1 h 5 min 7 s, which passes the digits 0, 5, 0, 7.
		long day = t / (60 * 60 * 1000 * 24);
		long hour = t / (60 * 60 * 1000) - day * 24;
		long min = t / (60 * 1000) - day * 24 * 60 - hour * 60;
		long s = (t / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		return mContext.getString(R.string.countdonw_time_left, min / 10,
				min % 10, s / 10, s % 10);

	}

	public void setCallback(Callback back) {
		mCallback = back;

	}

	public interface Callback {

		void countFinish();
	}
	
	class TimeHandler extends Handler {
		private final CountDownTextView countDownView;

		TimeHandler(CountDownTextView countDownView) {
			super();
			this.countDownView = countDownView;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case COUNTING_DOWN:
				countDownView.setText(countDownView.timeFormate(countDownView.mTimeStamp));
				break;
			case COUNT_OVER:
				// The finished flag is set before the callback runs, so isFinishing() already
				// returns true inside it.
				countDownView.mFinished = true;
				if (countDownView.mCallback != null)
					countDownView.mCallback.countFinish();
				break;
			default:
				break;
			}
		}
	}

	class TimeThread extends Thread {
		private final CountDownTextView countDownView;
		private volatile boolean _stop;

		public TimeThread(CountDownTextView countDownView) {
			super();
			this.countDownView = countDownView;
			start();
		}

		public void release() {
			// notifyAll wakes run() if it is waiting for a time, so the thread sees the stop flag
			// and ends.
			synchronized (this) {
				_stop = true;
				notifyAll();
			}
		}

		public void setTimeStamp(long t) {
			// The value is set under the thread's monitor, and notifyAll wakes run() if it is
			// waiting for a time.
			synchronized (this) {
				countDownView.mTimeStamp = t;
				notifyAll();
			}
		}

		@Override
		public void run() {
			while (!_stop) {
				try {

					synchronized (this) {
						// wait for a time to be set, then re-check the stop flag
						if (countDownView.mTimeStamp == 0) {
							try {
								wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// After waking, the loop restarts so the stop flag and the new
							// timestamp are checked again.
							continue;
						}

					}

					// Each pass removes one second and then sleeps one second. The handler applies
					// the text on the thread that created it.
					// Under the monitor, so a time set meanwhile is not overwritten.
					synchronized (this) {
						countDownView.mTimeStamp -= 1000;
					}

					if (countDownView.mTimeStamp <= 0) {
						// The loop ends after posting COUNT_OVER once.
						_stop = true;
						countDownView.mHandler.sendEmptyMessage(COUNT_OVER);

					} else
						countDownView.mHandler.sendEmptyMessage(COUNTING_DOWN);

					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
