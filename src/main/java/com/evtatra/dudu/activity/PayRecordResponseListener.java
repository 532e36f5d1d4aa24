/*
 * Receives the pay-record result for PayRecordActivity. On success it stops the spinner, shows or
 * hides the empty view, sorts the records newest first and passes them to the adapter. On error it
 * shows the empty view and stops the spinner.
 */
package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.PayRecordInfo;
import com.evtatra.publics.callback.ResponseListener;

import java.util.Collections;

class PayRecordResponseListener implements ResponseListener<PayRecordInfo> {
    final PayRecordActivity activity;

     PayRecordResponseListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PayRecordInfo response) {
        activity.swipeRefreshLayout.setRefreshing(false);
        // A null response or null data only stops the spinner; the list and empty view keep their
        // current state.
        if (response != null && response.getData() != null) {
            activity.showOrGoneView(response.getData());
            if (activity.adapter != null) {
                // Sorts the response's own list in place before the adapter receives it.
                Collections.sort(response.getData(), activity.comparator);
                activity.adapter.refresh(response.getData());
            }
        }
    }

    @Override
    public void onErrorResponse(String errMsg) {
        activity.showOrGoneView(null);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
