/*
 * Feeds the quantities a gift can be sent in to a spinner-style AdapterView. Each row is
 * item_gift_num, used directly as a TextView that shows the quantity's number, and setData swaps
 * in the whole list.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The quantities of the gift present bar's spinner.
 */
public class GiftNumAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GiftConfigEntity.GiftNumEntity> mData = new ArrayList<>();

    public GiftNumAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GiftConfigEntity.GiftNumEntity> data) {
        // Keeps the caller's list by reference; a visible spinner needs notifyDataSetChanged to
        // show it, and a null list makes getCount throw.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must itself be a TextView, because the row is cast as a whole
            // below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_num, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(mData.get(position).getNum()));
        return convertView;
    }
}
