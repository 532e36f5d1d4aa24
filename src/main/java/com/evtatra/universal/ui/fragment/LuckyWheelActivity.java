package com.evtatra.universal.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.publics.wifi.WifiDayStatus;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universalb.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The lucky draw. Each day has one free draw; using it records the day's event and posts
 * FREE_LUCK, on which the My tab drops its "free draw" note. A draw wins nothing or 30, 50 or 70 M
 * of mobile data, at random; a prize is stored as a type-8 message and NEW_MESSAGE is posted.
 */
public class LuckyWheelActivity extends BaseV4Activity {
    /** EventBus actions: today's free draw was used; a new message was stored. */
    public static final String FREE_LUCK = "free_luck";
    public static final String NEW_MESSAGE = "new_message";
    /** The draw's outcomes in M of mobile data; 0 is no prize. */
    private static final int[] PRIZES = {0, 30, 50, 70};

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
                int prize = PRIZES[new Random().nextInt(PRIZES.length)];
                if (prize == 0) {
                    Toast.makeText(LuckyWheelActivity.this, R.string.lucky_draw_no_prize, Toast.LENGTH_SHORT).show();
                    return;
                }
                saveMessage(prize);
                EventBus.getDefault().post(NEW_MESSAGE);
                Toast.makeText(LuckyWheelActivity.this, getString(R.string.lucky_draw_prize, prize), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stores the prize as a type-8 message, its amount in event_from. */
    private void saveMessage(int prize) {
        Event_msgEntity msg = new Event_msgEntity();
        msg.setEvent_type(8);
        msg.setOpen_id(UserInfoPrefs.getInstance().getUid());
        msg.setEvent_describe(getString(R.string.lucky_draw_message_desc));
        msg.setEvent_from(getString(R.string.lucky_draw_prize, prize));
        msg.setEvent_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        WifiDbController.getInstance().saveEventMsg(msg);
    }

    private void showFreeDraw() {
        mFreeDesc.setText(WifiDayStatus.isEventDone() ? R.string.lucky_draw_used : R.string.lucky_draw_free);
    }
}
