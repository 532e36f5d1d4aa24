/*
 * Shows the result screen after a data exchange: the bound phone number, an image for the carrier
 * type passed in the intent, and the user's current points. The carrier type is read from the
 * intent before inflate runs, because inflate uses it to pick the image. One button closes the
 * screen; the other opens the message screen and then closes this one.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universalb.R;

public class ExchangeSuccessActivity extends BaseV4Activity implements View.OnClickListener {

    @InjectView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @InjectView(R.id.btn_goto_main)
    Button btnGotoMain;
    @InjectView(R.id.btn_go_internet)
    Button btnGoInternet;
    @InjectView(R.id.text_btn)
    TextView tvLogin;
    @InjectView(R.id.iv_data_type)
    ImageView ivDataType;

    /**
     * Carrier type from the DATA_TYPE extra; it stays null if the extra or intent is absent.
     */
    private String dataType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            dataType = intent.getStringExtra(DataExchangeDetailActivity.DATA_TYPE);
        }
        // dataType must already be set here, since inflate picks the image from it.
        inflate();
        refreshIntegral();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExchangeSuccessActivity"); //统计页面，"ExchangeSuccessActivity"为页面名称
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExchangeSuccessActivity");
    }

    /**
     * Turns the tvLogin view into a points display: white centered text with an icon on its left,
     * showing the account points from UserInfoPrefs as a plain integer. The padding of 15 is in
     * pixels.
     */
    private void refreshIntegral() {
        tvLogin.setVisibility(View.VISIBLE);
        tvLogin.setTextColor(Color.WHITE);
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.obtain_integral_icon);
        tvLogin.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tvLogin.setCompoundDrawablePadding(15);
        tvLogin.setText(Integer.toString(UserInfoPrefs.getInstance().getAccPoints()));
        tvLogin.setTextColor(Color.WHITE);
        tvLogin.setGravity(Gravity.CENTER);
    }

    private void inflate() {
        UserInfoPrefs instance = UserInfoPrefs.getInstance();
        String telNumber = instance.getTelNumber();
        // An empty or missing number leaves the layout's default text in place.
        if (!TextUtils.isEmpty(telNumber)) {
            tvPhoneNum.setText(String.format(getResources().getString(R.string.phone_num_format), telNumber));

        }
        // The constant is the receiver of equalsIgnoreCase, so a null dataType matches no branch
        // and the image stays as set in the layout; matching ignores case, so "cmcc" and "CMCC"
        // pick the same image.
        if (BoundPhoneActivity.CHINA_NET.equalsIgnoreCase(dataType)) {
            ivDataType.setImageResource(R.mipmap.chinanet_exchange_success);
        } else if (BoundPhoneActivity.CMCC.equalsIgnoreCase(dataType)) {
            ivDataType.setImageResource(R.mipmap.cmcc_exchange_success);
        } else if (BoundPhoneActivity.UNICOM.equalsIgnoreCase(dataType)) {
            ivDataType.setImageResource(R.mipmap.chinaunicom_exchange_success);
        }
    }

    private void setListener() {
        btnGotoMain.setOnClickListener(this);
        btnGoInternet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_main:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_exchange_success_message");
                finish();
                break;
            // Finishing after starting MessageActivity keeps this screen off the back stack, so
            // going back from messages skips it.
            case R.id.btn_go_internet:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_exchange_success_continue");
                startActivity(new Intent(ExchangeSuccessActivity.this, MessageActivity.class));
                finish();
                break;

        }
    }
}
