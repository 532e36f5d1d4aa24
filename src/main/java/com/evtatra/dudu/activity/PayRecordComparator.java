/*
 * Orders payment records newest first: compare swaps its arguments, so sorting puts the latest
 * time at index 0.
 */
package com.evtatra.dudu.activity;

import com.evtatra.dudu.bean.PayRecordInfo;

import java.util.Comparator;

class PayRecordComparator implements Comparator<PayRecordInfo.DataEntity> {
    final PayRecordActivity activity;

    PayRecordComparator(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PayRecordInfo.DataEntity lhs, PayRecordInfo.DataEntity rhs) {
        return rhs.getTime().compareTo(lhs.getTime());
    }
}
