package com.evtatra.dudu.gift;

/**
 * Title bar callbacks; charge clicks arrive through GiftTitleViewClickListener.
 */
public interface GiftTitleView$OnTitleClickListener {
    void onTitleCloseClick();

    void onTitleChargeClick();
}
