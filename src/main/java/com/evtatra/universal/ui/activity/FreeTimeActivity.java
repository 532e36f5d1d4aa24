/*
 * Shows the stored remaining and used free time as hours and minutes.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universalb.R;

/**
 * The free time kept for the user (stored in minutes): what is left and what was used.
 */
public class FreeTimeActivity extends BaseV4Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.free_time_title);
        show(R.id.tv_free_time, UserInfoPrefs.getInstance().getSurplusTime());
        show(R.id.tv_used_time, UserInfoPrefs.getInstance().getUsedTime());
    }

    /**
     * Splits the minutes into whole hours and the rest, e.g. 135 gives 2 and 15 for
     * format_hour_minute.
     */
    private void show(int viewId, int minutes) {
        ((TextView) findViewById(viewId)).setText(getString(R.string.format_hour_minute, minutes / 60, minutes % 60));
    }
}
