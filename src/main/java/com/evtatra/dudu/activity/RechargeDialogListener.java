package com.evtatra.dudu.activity;

import android.content.Intent;

import com.evtatra.dudu.widget.DuDuCommonDialog$IOnClickListener;
import com.evtatra.publics.analytics.EventLogger;

class RechargeDialogListener implements DuDuCommonDialog$IOnClickListener {
    final DuDuShowActivity this$0;

    RechargeDialogListener(DuDuShowActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Confirm logs the event and opens DuduPayActivity; cancel does nothing.
     */
    public void onConfirm() {
        EventLogger.logEvent("event_dudu_onclick_obtain_coins");
        this.this$0.startActivity(new Intent(this.this$0, DuduPayActivity.class));
    }

    public void onCancel() {
    }
}
