/*
 * Handles a tap on a message row. In edit mode it only hides the check mark. Otherwise it flips
 * the row's check state, which is kept both as a Boolean tag on the check image and in the
 * adapter's tempMap under the holder's current adapter position. It also clears removeItem so that
 * later binds read tempMap again, then reports the item count and position to the adapter's
 * listener.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;

import com.evtatra.universalb.R;

class MessageItemClickListener implements View.OnClickListener {

    final MessageRecordAdapter.NormalTextViewHolder holder;
    final MessageRecordAdapter adapter;
    final View view;

    MessageItemClickListener(MessageRecordAdapter.NormalTextViewHolder holder, MessageRecordAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (holder.recordAdapter.isEdit) {
            holder.mImageChecked.setVisibility(View.INVISIBLE);
        } else {
            holder.recordAdapter.removeItem = false;
            // The tag is the Boolean that onBindViewHolder set while not in edit mode.
            if ((Boolean) holder.mImageChecked.getTag()) {
                //已经选中
                holder.mImageChecked.setImageResource(R.mipmap.message_unchecked);
                holder.recordAdapter.isChecked = false;
                holder.mImageChecked.setTag(false);
                holder.recordAdapter.tempMap.put(holder.getAdapterPosition(), false);
            } else {
                holder.mImageChecked.setImageResource(R.mipmap.message_checked);
                holder.recordAdapter.isChecked = true;
                holder.mImageChecked.setTag(true);
                holder.recordAdapter.tempMap.put(holder.getAdapterPosition(), true);
            }
            view.setTag(holder.recordAdapter.isChecked);
            holder.recordAdapter.listener.onClick(holder.recordAdapter.getItemCount(), holder.getAdapterPosition());
        }
    }
}
