/*
 * Title bar of the gift panel that shows the coin balance and a charge button, whose clicks reach
 * OnTitleClickListener through GiftTitleViewClickListener.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

public class GiftTitleView extends RelativeLayout {

    @InjectView(R.id.tv_gift_charge)
    TextView tvGiftCharge;
    @InjectView(R.id.tv_gift_balance)
    TextView tvGiftBalance;
    OnTitleClickListener mOnTitleClickListener;

    public GiftTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.gift_title_view, this);
        // inflate returns this view, so its annotated fields are bound here, and they must be
        // bound before the listener is attached.
        ButterKnife.inject(rootView);
        setOnClickListener();
    }

    private void setOnClickListener() {
        tvGiftCharge.setOnClickListener(new GiftTitleViewClickListener(this));
    }

    public void setCoin(int coin) {
        // The balance is shown as a plain decimal integer, so 1500 appears as 1500.
        tvGiftBalance.setText(Integer.toString(coin));
    }

    public void setOnGiftTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public interface OnTitleClickListener {
        /**
         * Of the two callbacks, only onTitleChargeClick is invoked by the click handler in this
         * package.
         */
        void onTitleCloseClick();

        void onTitleChargeClick();
    }
}
