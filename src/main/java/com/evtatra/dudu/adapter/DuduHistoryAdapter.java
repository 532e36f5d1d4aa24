/*
 * Adapts a list of show-history entries to a RecyclerView, each row showing the singer's avatar
 * loaded by singer id, the nickname with a level icon and a live marker. setDatas swaps the list
 * and redraws. onBindViewHolder reads the entry at the bound position, and setUpItemEvent wires
 * click and long-click to the OnItemClickListener. Handlers are attached only when a listener was
 * set before the row was bound.
 */
package com.evtatra.dudu.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universalb.R;

import java.util.List;

public class DuduHistoryAdapter extends RecyclerView.Adapter<DuduHistoryAdapter.ViewHolder> {

    private List<DuduShowHistoryModel> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list reference and issues no refresh, so changes made through that same
     * list show at the next redraw.
     */
    public DuduHistoryAdapter(Context context, List<DuduShowHistoryModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; getItemCount reads the size of whatever
     * list is stored here.
     */
    public void setDatas(List<DuduShowHistoryModel> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_dudu_history, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A singer id of 0 clears the avatar. Any other id is used to build the avatar URL.
        if (mDatas.get(position).getSingerid() != 0) {
            holder.ivAvatar.setImageURI(Uri.parse("http://avatars.example/userheadimg/" + mDatas.get(position).getSingerid() + ".jpeg"));
        } else {
            holder.ivAvatar.setImageURI((Uri) null);
        }
        holder.tvNick.setText(mDatas.get(position).getNick());
        int singerLevel = mDatas.get(position).getLevel();
        // Level icon: level/10+1 with integer division, so level 9 maps to singer_level_1 and
        // level 10 to singer_level_2.
        holder.tvNick.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawableIdByName("singer_level_" + (singerLevel / 10 + 1)), null, null, null);
        // A room id of "0" shows the gray live marker; any other value shows the colored one.
        if ("0".equals(mDatas.get(position).getRoomid())) {
            holder.ivLiving.setImageResource(R.drawable.dudu_follow_living_gray);
        } else {
            holder.ivLiving.setImageResource(R.drawable.dudu_follow_living);
        }
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's place when the
                    // click happens.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // false marks the long press as not handled.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the three row views filled by ButterKnife.inject, plus the owning adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;

        @InjectView(R.id.tv_nick)
        TextView tvNick;

        @InjectView(R.id.iv_living)
        ImageView ivLiving;

        final DuduHistoryAdapter adapter;

        public ViewHolder(DuduHistoryAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }
    }
}
