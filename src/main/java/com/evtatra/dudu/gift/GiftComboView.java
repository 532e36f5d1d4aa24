/*
 * Shows a gift combo panel that slides in, counts down five seconds in tenths, and slides out when
 * the count ends or when the view outside the combo button is tapped. pushIn plays the slide-in
 * and, when it ends, starts a TimerThread. The thread lowers the shared mTimeStamp by 100 ms every
 * 100 ms and posts COUNTING_DOWN or COUNT_OVER to mHandler, which updates the label or calls
 * pushOut. Tapping the combo button resets the count to the full duration and notifies the
 * registered OnGiftComboClickListener. pushOut's slide-out ends in release, which stops the thread
 * and drops pending messages before hiding the view.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

public class GiftComboView extends RelativeLayout {

    private static final int COUNTING_DOWN = 1;
    private static final int COUNT_OVER = 2;
    /**
     * Full countdown in milliseconds; each tap on the combo button restarts from this value.
     */
    private static final int COMBO_MAX_DURATION = 5 * 1000;

    @InjectView(R.id.tv_combo_time)
    TextView tvComboTime;

    @InjectView(R.id.ly_gift_combo)
    LinearLayout lyGiftCombo;

    @InjectView(R.id.fl_gift_combo)
    FrameLayout flGiftCombo;

    private Context mContext;

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        //get layout(gift_combo_view.xml)
        View comboView = LayoutInflater.from(context).inflate(R.layout.gift_combo_view, this);
        // inflate with this as root attaches the layout and returns this view, so the injection
        // fills this object's @InjectView fields; it must run before lyGiftCombo is used below.
        ButterKnife.inject(comboView);

        lyGiftCombo.setOnClickListener(comboListener);
        // A tap on the view itself, outside the combo button that has its own listener, slides the
        // panel out early.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                pushOut();
            }
        });
    }

    TimerThread mTimerThread;
    /**
     * Bound to the looper of the thread that constructs the view, so label updates and pushOut run
     * there rather than on the timer thread.
     */
    Handler mHandler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case COUNTING_DOWN:
                    // mTimeStamp is in milliseconds, so dividing by 100 shows tenths of a second:
                    // 4900 ms left shows 49.
                    tvComboTime.setText(""+Long.toString(mTimeStamp/100));
                    break;

                case COUNT_OVER:
                    pushOut();
                    break;
            }
        }
    };

    /**
     * Milliseconds remaining, shared between the timer thread and the handler; setTimeStamp writes
     * it under the TimerThread's lock.
     */
    long mTimeStamp;
    private OnClickListener comboListener = new OnClickListener() {
        @Override public void onClick(View v) {
            // Taps count only while a countdown thread exists, that is after pushIn's animation
            // has ended and before release; resetting to 5000 ms also wakes the thread if it is
            // waiting.
            if (mTimerThread != null){
                mTimerThread.setTimeStamp(COMBO_MAX_DURATION);
                if (mOnGiftComboClickListener != null){
                    mOnGiftComboClickListener.onGiftCombo();
                }
            }

        }
    };
    public void pushIn(){
        setVisibility(VISIBLE);
        Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                // A thread is created only once per show, so a repeated pushIn while one exists
                // keeps the current count.
                if (mTimerThread == null){
                    mTimerThread = new TimerThread(GiftComboView.this);
                    mTimerThread.setTimeStamp(COMBO_MAX_DURATION);        //5000 ms
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        flGiftCombo.startAnimation(translateAnimation);
    }

    public void pushOut(){
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                // release stops the timer and purges queued ticks before the view goes GONE, so
                // those ticks cannot update the label or call pushOut again.
                release();
                setVisibility(GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        flGiftCombo.startAnimation(animation);
    }

    public void release(){
        // The thread is asked to stop through its flag rather than interrupted; dropping the
        // reference lets the next pushIn start a fresh thread with a full count.
        if (mTimerThread != null){
            mTimerThread.release();
            mTimerThread = null;
        }
        mHandler.removeMessages(COUNTING_DOWN);
        mHandler.removeMessages(COUNT_OVER);
    }

    OnGiftComboClickListener mOnGiftComboClickListener;
    public void setOnGiftComboClickListener(OnGiftComboClickListener listener){
        this.mOnGiftComboClickListener = listener;
    }

    public interface OnGiftComboClickListener{
        void onGiftCombo();
    }

    /**
     * Countdown worker that starts itself from its constructor; pushIn sets the count right after
     * creating it.
     */
    static class TimerThread extends Thread {

        /**
         * volatile so a stop requested from another thread is seen by the loop.
         */
        private volatile boolean _stop;
        final GiftComboView combo;

        public TimerThread(GiftComboView combo) {
            super();
            this.combo = combo;
            start();
        }

        public void release(){
            _stop = true;
        }

        public void setTimeStamp(long timeStamp){
            synchronized (this) {
                combo.mTimeStamp = timeStamp;
                // notifyAll wakes run() if it is parked on a zero count.
                notifyAll();
            }
        }

        @Override public void run() {
            while(!_stop) {

                try {

                    synchronized (this) {
                        // A zero count parks the thread until setTimeStamp supplies a new value;
                        // continue then rechecks _stop and the count.
                        if (combo.mTimeStamp == 0){
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        // From 5000 the first pass leaves 4900; after 50 passes, about five
                        // seconds at 100 ms sleeps, the count reaches 0.
                        combo.mTimeStamp -= 100;
                    }

                    // At zero or below the loop ends itself and asks the handler to slide out;
                    // otherwise it posts a tick that refreshes the label.
                    if (combo.mTimeStamp <= 0) {
                        _stop = true;
                        combo.mHandler.sendEmptyMessage(COUNT_OVER);
                    }else {
                        combo.mHandler.sendEmptyMessage(COUNTING_DOWN);
                    }

                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
