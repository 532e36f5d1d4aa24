/*
 * Handles the two buttons of a DuDuCommonDialog shown by DuDuShowActivity and turns a confirm into
 * a launch of the coin purchase screen.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;

import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.publics.analytics.EventLogger;

class RechargeDialogListener implements DuDuCommonDialog.IOnClickListener {
    final DuDuShowActivity activity;

    RechargeDialogListener(DuDuShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm logs the event and opens DuduPayActivity; cancel does nothing.
     */
    public void onConfirm() {
        // The event is logged before the screen starts, so it is recorded even if the launch
        // throws.
        EventLogger.logEvent("event_dudu_onclick_obtain_coins");
        activity.startActivity(new Intent(activity, DuduPayActivity.class));
    }

    public void onCancel() {
    }
}
