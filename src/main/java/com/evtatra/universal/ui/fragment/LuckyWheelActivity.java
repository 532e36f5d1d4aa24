package com.evtatra.universal.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.publics.wifi.WifiDayStatus;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universalb.R;

import de.greenrobot.event.EventBus;

/**
 * The lucky draw. Each day has one free draw; using it records the day's event and posts
 * FREE_LUCK, on which the My tab drops its "free draw" note. No prize list is part of this app's
 * tree, so a draw wins nothing.
 */
public class LuckyWheelActivity extends BaseV4Activity {
    /** EventBus actions: today's free draw was used; a new message was stored. */
    public static final String FREE_LUCK = "free_luck";
    public static final String NEW_MESSAGE = "new_message";

    private TextView mFreeDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_wheel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.lucky_draw_title);
        mFreeDesc = (TextView) findViewById(R.id.tv_lucky_free);
        showFreeDraw();
        findViewById(R.id.btn_lucky_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiDayStatus.isEventDone()) {
                    Toast.makeText(LuckyWheelActivity.this, R.string.lucky_draw_used, Toast.LENGTH_SHORT).show();
                    return;
                }
                WifiDayStatus.markEventDone();
                EventBus.getDefault().post(FREE_LUCK);
                showFreeDraw();
                Toast.makeText(LuckyWheelActivity.this, R.string.lucky_draw_no_prize, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFreeDraw() {
        mFreeDesc.setText(WifiDayStatus.isEventDone() ? R.string.lucky_draw_used : R.string.lucky_draw_free);
    }
}
