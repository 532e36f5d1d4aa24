package com.evtatra.dudu.activity;

import android.view.View;

import com.evtatra.dudu.gift.GiftClickListener;
import com.evtatra.dudu.gift.GiftConfigEntity;
import com.evtatra.universalb.R;

class GiftSelectListener implements GiftClickListener {
    final DuDuShowActivity activity;

    GiftSelectListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick(Object info, View v) {
        // When a gift is already selected, the keyboard is refreshed only if the clicked gift has
        // a different id. Clicking the same gift again is a no-op.
        if (!(info == null || !(info instanceof GiftConfigEntity.GiftBeanEntity) || activity.giftSelected == null)) {
            if (activity.giftSelected.getGift_id() != ((GiftConfigEntity.GiftBeanEntity) info).getGift_id()) {
                activity.giftSelected = (GiftConfigEntity.GiftBeanEntity) info;
                activity.giftsKeyboard.updatePresentView(activity.giftSelected);
            }
        } else if (info != null && (info instanceof GiftConfigEntity.GiftBeanEntity)) {
            activity.giftSelected = (GiftConfigEntity.GiftBeanEntity) info;
            activity.giftsKeyboard.updatePresentView(activity.giftSelected);
        }
        // A null view only updates the selection and leaves the highlight alone.
        if (v == null) {
            return;
        }
        // Exactly one view carries the pressed background. Clicking the view already highlighted
        // changes nothing.
        if (activity.giftBackground != null) {
            if (!activity.giftBackground.equals(v)) {
                activity.giftBackground.setBackgroundResource(R.drawable.gift_background_normal);
                v.setBackgroundResource(R.drawable.gift_background_press);
                activity.giftBackground = v;
                return;
            }
            return;
        }
        activity.giftBackground = v;
        activity.giftBackground.setBackgroundResource(R.drawable.gift_background_press);
    }
}
