/*
 * Builds the points screen once in onCreate. The total comes from the stored user info, and a
 * fixed list of three ways to earn is handed to ObtainIntegralAdapter, which renders the rows.
 * Nothing refreshes while the screen stays open.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.publics.wifi.WifiDayStatus;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.model.bean.Integral;
import com.evtatra.universal.ui.adapter.ObtainIntegralAdapter;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's points and the ways to earn more, marked when already earned today.
 */
public class IntegralActivity extends BaseV4Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.integral_title);
        ((TextView) findViewById(R.id.tv_integral_total)).setText(String.valueOf(UserInfoPrefs.getInstance().getAccPoints()));
        List<Integral> ways = new ArrayList<>();
        // The fifth argument is read from today's WifiDayStatus for the sign and connect rows, so
        // those rows show what had happened today when the screen opened. The invite row always
        // passes false.
        ways.add(new Integral(R.string.integral_sign_title, R.string.integral_sign_desc, 50, 1, WifiDayStatus.isSyncDone(), false));
        ways.add(new Integral(R.string.integral_connect_title, R.string.integral_connect_desc, 20, 1, WifiDayStatus.isTrialDone(), false));
        ways.add(new Integral(R.string.integral_invite_title, R.string.integral_invite_desc, 300, 2, false, false));
        ((ListView) findViewById(R.id.lv_integral)).setAdapter(new ObtainIntegralAdapter(this, ways));
    }
}
