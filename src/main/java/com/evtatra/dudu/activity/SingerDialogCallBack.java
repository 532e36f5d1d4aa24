package com.evtatra.dudu.activity;

import com.evtatra.dudu.widget.SingerInfoDialog;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

/**
 * Callbacks from the singer info dialog.
 */
class SingerDialogCallBack implements SingerInfoDialog.SingerInfoCallBack {
    final DuDuShowActivity activity;

    SingerDialogCallBack(DuDuShowActivity activity) {
        this.activity = activity;
    }

    public void onFollow() {
        activity.follow();
    }

    /**
     * Private chat always shows the failure toast.
     */
    public void onSecret() {
        WifiToast.showShort(R.string.dudu_private_chat_fail);
    }

    /**
     * Same steps as the gift menu button: reset the keyboard, then pop up the gifts panel.
     */
    public void onGift() {
        activity.ekBar.reset();
        activity.giftsViewPopup();
    }
}
