/*
 * Shows the user's coin balance, with links to recharge, payment history and a help page. onCreate
 * first shows the balance cached in DuduUserSP, then wires clicks and EventBus. It then starts a
 * network request behind a loading dialog, and last styles the help button. Two sources can later
 * replace the balance text: the request listener and PayInfo events delivered on the main thread.
 * The EventBus register call in setListener is paired with unregister in onDestroy.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.InjectView;

import com.evtatra.dudu.bean.PayInfo;
import com.evtatra.dudu.model.RequsetCoinsModel;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.dialog.WifiLoadingDailog;
import com.evtatra.universalb.R;

public class DuduMoneyActivity extends BaseV4Activity implements View.OnClickListener {

    private static String TAG = "DuduMoneyActivity";

    @InjectView(R.id.btn_recharge)
    Button btnRecharge;

    @InjectView(R.id.tv_coins)
    TextView tvCoins;

    @InjectView(R.id.tv_pay_history)
    TextView tvPayHistory;

    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;

    @InjectView(R.id.text_btn)
    TextView textBtn;

    WifiLoadingDailog mLoadingDialog;

    private RequsetCoinsModel coinsModel;

    /**
     * Runs when the coin request finishes. The dialog is hidden in both outcomes. A null PayInfo
     * is only logged as a failure, while a non-null one is logged as a success and replaces the
     * cached balance that init showed.
     */
    private RequsetCoinsModel.NetworkCompleteListener getCoinsListener = new RequsetCoinsModel.NetworkCompleteListener() {
        @Override
        public void onCoins(PayInfo payInfo) {

            if (mLoadingDialog != null) {
                mLoadingDialog.hide();
            }

            if (null == payInfo) {
                EventLogger.logEvent("event_dudu_requset_coins_fail");
            } else {
                EventLogger.logEvent("event_dudu_requset_coins_success");
                tvCoins.setText(String.valueOf(payInfo.getCoins()));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
        doRequest();
        showHelp();
    }

    private void init() {

        // Shows the cached count at once, so the screen has a number before the request returns.
        tvCoins.setText(String.valueOf(DuduUserSP.getInstance().getDuduCoins()));
        tvActionbarTitle.setText(R.string.my_coins);
    }

    private void showHelp() {
        textBtn.setVisibility(View.VISIBLE);
        Drawable left = getResources().getDrawable(R.mipmap.pay_help);
        textBtn.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        textBtn.setTextColor(Color.WHITE);
        textBtn.setGravity(Gravity.CENTER);
        textBtn.setText(R.string.dudu_pay_help);
    }

    private void doRequest() {
        mLoadingDialog = new WifiLoadingDailog(DuduMoneyActivity.this);
        mLoadingDialog.show();

        coinsModel = new RequsetCoinsModel(DuduMoneyActivity.this);
        coinsModel.setListener(getCoinsListener);
        // doRequestCoins reports whether a request was started; on false the dialog is hidden here
        // at once rather than left waiting for the listener.
        boolean isRequset = coinsModel.doRequestCoins();

        if (!isRequset) {
            mLoadingDialog.hide();
        }
    }

    private void setListener() {
        textBtn.setOnClickListener(this);
        tvPayHistory.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives PayInfo objects posted to the default EventBus while this activity is registered
     * and shows their coin count; null is ignored.
     */
    public void onEventMainThread(final PayInfo payInfo) {
        if (payInfo != null) {
            tvCoins.setText(String.valueOf(payInfo.getCoins()));
        }
    }


    private void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setListener, so the bus stops delivering PayInfo events
        // to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_btn:
                gotoActivity(PayIntroduceActivity.class);
                break;

            case R.id.btn_recharge:
                EventLogger.logEvent("event_dudu_onclick_goto_pay");
                gotoActivity(DuduPayActivity.class);
                break;
            case R.id.tv_pay_history:
                gotoActivity(PayRecordActivity.class);
                break;
            default:
                break;
        }
    }
}
