/*
 * Binds one gift page's list of gifts to grid cells. Each cell is item_gift; its subviews are
 * cached in a ViewHolder kept as the view's tag, so recycled cells skip the lookups. A cell shows
 * the icon drawable from DuduImageLoader, the name, and the price formatted through the gift_price
 * string. A tap passes the bound gift and the tapped cell to the GiftClickListener, which may be
 * null.
 */
package com.evtatra.dudu.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universalb.R;

/**
 * The gift cells of one gift page: icon, name and price; a tap hands the gift and its cell to
 * the click listener.
 */
public class GiftsAdapter extends BaseAdapter {

    private final Context mContext;
    private final GiftPageEntity mPageEntity;
    private final GiftClickListener mClickListener;

    public GiftsAdapter(Context context, GiftPageEntity pageEntity, GiftClickListener clickListener) {
        mContext = context;
        mPageEntity = pageEntity;
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Read from the page entity on every call, so a changed gift list shows after
        // notifyDataSetChanged.
        return mPageEntity.getGiftList().size();
    }

    @Override
    public Object getItem(int position) {
        return mPageEntity.getGiftList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell inflates and caches its views once; a recycled cell takes its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.ivGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tvGiftPrice = (TextView) convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes that every item of the page's gift list is a GiftBeanEntity.
        final GiftConfigEntity.GiftBeanEntity gift = (GiftConfigEntity.GiftBeanEntity) getItem(position);
        holder.ivGift.setImageDrawable(DuduImageLoader.getInstance(mContext).getDrawable(gift.getIcon()));
        holder.tvGiftName.setText(gift.getName());
        holder.tvGiftPrice.setText(mContext.getString(R.string.gift_price, gift.getPrice()));
        // A fresh listener is set on every bind, so a recycled cell reports the gift now at its
        // position, not the one it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (mClickListener != null) {
                    mClickListener.onGiftClick(gift, v);
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView ivGift;
        public TextView tvGiftName;
        public TextView tvGiftPrice;
    }
}
