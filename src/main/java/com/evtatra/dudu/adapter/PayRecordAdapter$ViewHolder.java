package com.evtatra.dudu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * Keeps the four text views of pay_record_item_layout, so each bind skips the id lookups.
 */
public class PayRecordAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public TextView tvCoins;
    public TextView tvPayStatus;
    public TextView tvRecord;
    public TextView tvTime;

    public PayRecordAdapter$ViewHolder(View view) {
        super(view);
        this.tvPayStatus = (TextView) view.findViewById(R.id.tv_pay_status);
        this.tvTime = (TextView) view.findViewById(R.id.tv_time);
        this.tvCoins = (TextView) view.findViewById(R.id.tv_coins);
        this.tvRecord = (TextView) view.findViewById(R.id.tv_record);
    }
}
