/*
 * Welcome advert with a three-second skip countdown. The constructor inflates the layout, binds
 * the image and the round progress bar, and builds the timer. startCountDown shows the bar and
 * starts the timer; stopCountDown cancels it. A tap on the progress bar and the end of the timer
 * both call the registered listener's onSkipAdvertClick, so the owner leaves the advert the same
 * way in either case.
 */
package com.evtatra.publics.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universal.timer.CountDownTimerHelper;
import com.evtatra.universal.widget.progressbar.RoundProgressBar;
import com.evtatra.universalb.R;

public class AdvertWelcomeView extends AdvertView implements View.OnClickListener {

    @InjectView(R.id.iv_advert)
    ImageView ivAdvert;

    @InjectView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;

    private CountDownTimerHelper mTimer;

    OnWelcomeAdvertClickListener mOnAdvertClickListener;

    public AdvertWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    @Override
    public ImageView getAdView() {
        return ivAdvert;
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.advert_welcome_layout, this);
        ButterKnife.inject(v);
        setClickListener();
    }

    private void initData() {
        // The timer runs for 3000 ms in total and ticks every 1000 ms.
        mTimer = new CountDownTimerHelper(3*1000, 1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress grows by 33 for each whole elapsed second and is forced to 100 in the
                // last second. For example, 2900 ms left gives (3-2)*33 = 33, 1900 ms gives 66,
                // and 900 ms gives 100 instead of 99.
                int progress = (int) ((3-millisUntilFinished/1000)*33);
                if (millisUntilFinished/1000 == 0){
                    progress = 100;
                }
                roundProgressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                roundProgressBar.setCountDownFinish();
                // The null check lets the countdown finish quietly when no listener has been
                // registered.
                if(mOnAdvertClickListener != null)
                    mOnAdvertClickListener.onSkipAdvertClick();
            }
        };
    }

    public void startCountDown(){
        // The progress bar is made visible here, before the timer starts.
        roundProgressBar.setVisibility(VISIBLE);
        mTimer.start();
    }

    public void stopCountDown(){
        mTimer.cancel();
    }

    private void setClickListener() {
        roundProgressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.roundProgressBar:
                if(mOnAdvertClickListener != null)
                    mOnAdvertClickListener.onSkipAdvertClick();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences both the skip tap and the end of the
     * timer.
     */
    public void SetOnWelcomeAdvertClickListener(OnWelcomeAdvertClickListener listener){
        this.mOnAdvertClickListener = listener;
    }

    public interface OnWelcomeAdvertClickListener{
        void onSkipAdvertClick();
    }

}
