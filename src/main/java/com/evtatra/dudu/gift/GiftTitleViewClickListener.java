/*
 * Forwards clicks on the charge button to the title view's listener and does nothing while none is
 * set.
 */
package com.evtatra.dudu.gift;

import android.view.View;

class GiftTitleViewClickListener implements View.OnClickListener {

    final GiftTitleView titleView;

    GiftTitleViewClickListener(GiftTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.mOnTitleClickListener != null) {
            titleView.mOnTitleClickListener.onTitleChargeClick();
        }
    }
}
