/*
 * Shows a fixed payment introduction page, opened from the help button of DuduMoneyActivity. Its
 * only runtime work is setting the action-bar title right after super.onCreate, so the view must
 * be bound by then.
 */
package com.evtatra.dudu.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universalb.R;

public class PayIntroduceActivity extends BaseV4Activity {

    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvActionbarTitle.setText(R.string.pay_instruction);
    }
}
