package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.gift.GiftClickListener;
import com.evtatra.dudu.gift.GiftConfigEntity;
import com.evtatra.universalb.R;

class GiftSelectListener implements GiftClickListener {
    final /* synthetic */ DuDuShowActivity this$0;

    GiftSelectListener(DuDuShowActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onGiftClick(Object info, View v) {
        // When a gift is already selected, the keyboard is refreshed only if the clicked gift has
        // a different id. Clicking the same gift again is a no-op.
        if (!(info == null || !(info instanceof GiftConfigEntity.GiftBeanEntity) || this.this$0.giftSelected == null)) {
            if (this.this$0.giftSelected.getGift_id() != ((GiftConfigEntity.GiftBeanEntity) info).getGift_id()) {
                this.this$0.giftSelected = (GiftConfigEntity.GiftBeanEntity) info;
                this.this$0.giftsKeyboard.updatePresentView(this.this$0.giftSelected);
            }
        } else if (info != null && (info instanceof GiftConfigEntity.GiftBeanEntity)) {
            this.this$0.giftSelected = (GiftConfigEntity.GiftBeanEntity) info;
            this.this$0.giftsKeyboard.updatePresentView(this.this$0.giftSelected);
        }
        // A null view only updates the selection and leaves the highlight alone.
        if (v == null) {
            return;
        }
        // Exactly one view carries the pressed background. Clicking the view already highlighted
        // changes nothing.
        if (this.this$0.giftBackground != null) {
            if (!this.this$0.giftBackground.equals(v)) {
                this.this$0.giftBackground.setBackgroundResource(R.drawable.gift_background_normal);
                v.setBackgroundResource(R.drawable.gift_background_press);
                this.this$0.giftBackground = v;
                return;
            }
            return;
        }
        this.this$0.giftBackground = v;
        this.this$0.giftBackground.setBackgroundResource(R.drawable.gift_background_press);
    }
}
