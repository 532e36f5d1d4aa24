/*
 * Shows payment records in a RecyclerView, one row per DataEntity. Each row shows the amount as a
 * whole coin count (amount × 100, rounded), the order id, a coloured status label and the time.
 * Status "0" shows as paying in yellow, and anything else shows as paid in green. The list comes
 * either from the two-argument constructor or from refresh(), which replaces it and redraws every
 * row.
 */
package com.evtatra.dudu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatra.dudu.bean.PayRecordInfo.DataEntity;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Null when the context-only constructor was used. getItemCount treats null as zero rows, so
     * nothing is bound until refresh() supplies a list.
     */
    private List<DataEntity> infos;
    private Context context;

    public PayRecordAdapter(Context context, List<DataEntity> infos) {
        this.mInflater = LayoutInflater.from(context);
        this.infos = infos;
        this.context = context;
    }

    /**
     * Leaves infos null, so the adapter shows nothing until refresh() is called.
     */
    public PayRecordAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params are resolved against it. attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.pay_record_item_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String amount = infos.get(position).getAmount();
        // An amount that is missing or does not parse shows 0 and the bind still finishes. The
        // count is rounded, so "0.53" shows 53 although the float is 52.99...
        try {
            // amount is in yuan, shown as coins (x100)
            int value = Math.round(Float.parseFloat(amount) * 100);
            viewHolder.tvCoins.setText(String.valueOf(value));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            viewHolder.tvCoins.setText(String.valueOf(0));
        }

        String order_id = infos.get(position).getOrder_id();
        viewHolder.tvRecord.setText(order_id);
        // A null status is not equal to "0", so it falls through to the paid branch.
        if (TextUtils.equals("0",infos.get(position).getStatus())) {
            viewHolder.tvPayStatus.setTextColor(context.getResources().getColor(R.color.yellow_FF6338));
            viewHolder.tvPayStatus.setText(R.string.paying);
        } else {
            viewHolder.tvPayStatus.setTextColor(context.getResources().getColor(R.color.button_bg_green_stroke));
            viewHolder.tvPayStatus.setText(R.string.pay_success);
        }
        viewHolder.tvTime.setText(infos.get(position).getTime());
        // The tag holds the adapter position from the latest bind and is rewritten each time the
        // row is rebound.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public void refresh(List<DataEntity> list) {
        // A null list becomes an empty one, so later counts and binds never see null. A non-null
        // list is kept by reference, not copied.
        infos = list == null ? new ArrayList<DataEntity>(0) : list;
        notifyDataSetChanged();
    }

    /**
     * Holds the four text views, looked up once when a row is inflated, so binds do not search the
     * view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCoins;
        public TextView tvPayStatus;
        public TextView tvRecord;
        public TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            this.tvPayStatus = (TextView) view.findViewById(R.id.tv_pay_status);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvCoins = (TextView) view.findViewById(R.id.tv_coins);
            this.tvRecord = (TextView) view.findViewById(R.id.tv_record);
        }
    }
}
