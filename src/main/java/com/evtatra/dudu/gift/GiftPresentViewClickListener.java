/*
 * Send button handler that reads the present view's current gift and count and forwards them to
 * its listener.
 */
package com.evtatra.dudu.gift;

import android.view.View;

import com.evtatra.publics.analytics.EventLogger;

class GiftPresentViewClickListener implements View.OnClickListener {

    final GiftPresentView presentView;

    GiftPresentViewClickListener(GiftPresentView presentView) {
        this.presentView = presentView;
    }

    @Override
    public void onClick(View v) {
        // Nothing is logged or sent until a listener is set, a gift is chosen and a count is
        // selected.
        if (presentView.mOnPresentListener != null && presentView.mCurrentGiftEntity != null && presentView.mCurrentNumEntity != null) {
            // 赠送礼物按钮点击事件
            EventLogger.logEvent("event_dudu_gift_present");

            presentView.mOnPresentListener.onPresent(presentView.mCurrentGiftEntity, presentView.mCurrentNumEntity);
        }
    }
}
