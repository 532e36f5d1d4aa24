/*
 * RecyclerView adapter that lists message events with description, source, time and a type icon,
 * plus a check mark on each row. Check state lives in tempMap keyed by position, in each check
 * image's Boolean tag, and in isChecked, which holds the state set by the last tap.
 * MessageItemClickListener changes these on a tap, setEdit clears them all, and remove shifts the
 * states of later rows up. The listener given to setListener must be present before any tap
 * outside edit mode.
 */
package com.evtatra.universal.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universalb.R;

import java.util.HashMap;
import java.util.List;

public class MessageRecordAdapter extends RecyclerView.Adapter<MessageRecordAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * The caller's list, used directly; remove deletes from it.
     */
    private List<Event_msgEntity> params;
    onClickListener listener;

    boolean isEdit;
    boolean removeItem;
    boolean isChecked;
    /**
     * Maps each position to its checked state; it starts with false for every row present at
     * construction.
     */
    HashMap<Integer, Boolean> tempMap;

    public MessageRecordAdapter(Context context, List<Event_msgEntity> params) {
        this.mContext = context;
        this.params = params;
        this.mLayoutInflater = LayoutInflater.from(context);
        tempMap = new HashMap<>();
        for (int i = 0; i < params.size(); i++) {
            tempMap.put(i, false);
        }
    }

    /**
     * The check states of the later rows move up one place with their rows. removeItem makes binds
     * show unchecked instead of reading them until the next tap.
     */
    public void remove(int position) {
        params.remove(position);
        // Removing position 1 of 4 rows: keys 1 and 2 take the old values of 2 and 3, then key 3
        // is dropped, leaving keys 0 to 2.
        for (int i = position; i < params.size(); i++) {
            tempMap.put(i, tempMap.get(i + 1));
        }
        tempMap.remove(params.size());
        notifyItemRemoved(position);
        removeItem = true;
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_message_record_layout, parent, false);
        return new NormalTextViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, int position) {
        holder.mTextView.setText(params.get(position).getEvent_describe());
        holder.mEventFrom.setText(params.get(position).getEvent_from());
        holder.mTime.setText(mContext.getString(R.string.message_time, params.get(position).getEvent_time()));
        
        int drawableId = 0;
        // Types 1 and 3 share one icon, type 8 picks an icon by the number in event_from, and
        // every other type gets the generic icon.
        switch (params.get(position).getEvent_type()) {
            case 1:
            case 3:
                drawableId = R.mipmap.message_get_luck;
                break;
            case 8:
                // The digits taken from event_from are parsed as an int, so "50" selects the 50
                // icon; Integer.parseInt throws NumberFormatException if that text is empty or not
                // an integer.
                if (30 == Integer.parseInt(AppUtil.getDigitalOfString(params.get(position).getEvent_from()))) {
                    drawableId = R.mipmap.message_get_30_mobile_data;
                } else if (50 == Integer.parseInt(AppUtil.getDigitalOfString(params.get(position).getEvent_from()))) {
                    drawableId = R.mipmap.message_get_50_mobile_data;
                } else if (70 == Integer.parseInt(AppUtil.getDigitalOfString(params.get(position).getEvent_from()))) {
                    drawableId = R.mipmap.message_get_70_mobile_data;
                }
                break;
            default:
                drawableId = R.mipmap.message_get_other;
                break;
        }
        // Other type 8 amounts leave drawableId at 0 and show no icon, as a new row does.
        if (drawableId != 0) {
            holder.ivMessageType.setImageResource(drawableId);
        } else {
            holder.ivMessageType.setImageDrawable(null);
        }
        // Outside edit mode, removeItem forces every row to unchecked; otherwise a missing or
        // false entry shows unchecked. The tag set here is what MessageItemClickListener reads on
        // a tap.
        if (!isEdit) {
            holder.mImageChecked.setVisibility(View.VISIBLE);
            if (removeItem) {
                holder.mImageChecked.setImageResource(R.mipmap.message_unchecked);
                holder.mImageChecked.setTag(false);
            } else if (tempMap.get(position) == null || !tempMap.get(position)) {
                holder.mImageChecked.setImageResource(R.mipmap.message_unchecked);
                holder.mImageChecked.setTag(false);
            } else {
                holder.mImageChecked.setImageResource(R.mipmap.message_checked);
                holder.mImageChecked.setTag(true);
            }
        } else {
            // INVISIBLE keeps the mark's space, so the row layout does not shift between modes.
            holder.mImageChecked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return params.size();
    }

    /**
     * Both entering and leaving edit mode reset every row to unchecked and rebind all rows.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        for (int i = 0; i < params.size(); i++) {
            tempMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the child views once per row and puts the click handler on the whole row view.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        final MessageRecordAdapter recordAdapter;
        TextView mTextView;
        TextView mTime;
        TextView mEventFrom;
        ImageView mImageChecked;
        ImageView ivMessageType;

        NormalTextViewHolder(MessageRecordAdapter recordAdapter, View view) {
            super(view);
            this.recordAdapter = recordAdapter;
            // The row's tag starts as the adapter's current isChecked and is updated by the click
            // handler.
            view.setTag(recordAdapter.isChecked);
            mTextView = (TextView) view.findViewById(R.id.text_view);
            mTime = (TextView) view.findViewById(R.id.text_consumption_integral);
            mImageChecked = (ImageView) view.findViewById(R.id.image_checked);
            mEventFrom = (TextView) view.findViewById(R.id.text_free_time);
            ivMessageType = (ImageView) view.findViewById(R.id.iv_message_type);
            view.setOnClickListener(new MessageItemClickListener(this, recordAdapter, view));
        }
    }

    /**
     * Receives the current item count and the tapped row's adapter position.
     */
    public interface onClickListener {
        void onClick(int size, int position);
    }
}
