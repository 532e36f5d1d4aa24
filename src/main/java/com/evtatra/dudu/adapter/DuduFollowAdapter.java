/*
 * Adapts a list of followed singers to a RecyclerView, each row showing an avatar, a nickname with
 * a level icon, a live marker and a follow button. The list and a position-keyed follow map travel
 * together: setData marks each index as not followed, onBindViewHolder draws the button from the
 * map, and updatePos stores a new state and redraws every row. Clicks reach the
 * OnItemClickListener, and only rows bound after setOnItemClickListener get handlers. The follow
 * click hands over the stored state so the caller can act and then call updatePos.
 */
package com.evtatra.dudu.adapter;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.DuduFollowBean;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universalb.R;

import java.util.HashMap;
import java.util.List;

public class DuduFollowAdapter extends RecyclerView.Adapter<DuduFollowAdapter.ViewHolder> {

    private List<DuduFollowBean.DataEntity> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    OnItemClickListener mOnItemClickListener;
    // true:已关注
    HashMap<Integer, Boolean> followMap;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * followMap must exist before setData runs, because setData writes into it.
     */
    public DuduFollowAdapter(Context context, List<DuduFollowBean.DataEntity> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
        followMap = new HashMap<>();
        setData(mDatas);
    }

    /**
     * Writes false for each index of the new list, overwriting older states at those indexes. It
     * neither removes entries beyond the new size nor calls notifyDataSetChanged.
     */
    public void setData(List<DuduFollowBean.DataEntity> datas) {
        this.mDatas = datas;
        if (this.mDatas!=null && this.mDatas.size()>0) {
            for (int i = 0; i < mDatas.size(); i++) {
                followMap.put(i, false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onFollowClick(View view, int position, boolean isFollow);
        void onItemLongClick(View view, int position);
    }

    /**
     * Stores the opposite of isFollow. Passing the state reported by onFollowClick, for example
     * false at position 2, saves true there, and the redraw shows that row as followed.
     */
    public void updatePos(int pos,boolean isFollow){
        if (followMap!=null){
            followMap.put(pos,!isFollow);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_dudu_follow, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(mDatas.get(position).getFace())) {
            holder.ivAvatar.setImageURI(Uri.parse(mDatas.get(position).getFace()));
        } else {
            holder.ivAvatar.setImageURI((Uri) null);
        }
        // A channel id of "0" shows the gray live marker; any other value, including null, shows
        // the colored one.
        if ("0".equals(mDatas.get(position).getChannelId())) {
            holder.ivLiving.setImageResource(R.drawable.dudu_follow_living_gray);
        } else {
            holder.ivLiving.setImageResource(R.drawable.dudu_follow_living);
        }
        // Unboxes the stored state, so every bound position needs an entry, which setData supplies
        // for each index of the list.
        if (followMap.get(position)) {
            holder.tvFollow.setText(R.string.dudu_unfollow_icon);
            holder.tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue_bg_p));
        } else {
            holder.tvFollow.setText(R.string.follow_title);
            holder.tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue_bg_n));
        }
        holder.tvNick.setText(mDatas.get(position).getSingerNick());
        int singerLevel = mDatas.get(position).getLevel();
        // Picks the icon named singer_level_ plus level/10+1 with integer division: level 25 gives
        // singer_level_3, and levels 0 to 9 give singer_level_1.
        holder.tvNick.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawableIdByName("singer_level_" + (singerLevel / 10 + 1)), null, null, null);
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when clicked rather than at bind time, so the callback
                    // gets the row's current place after moves.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
            holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onFollowClick(holder.itemView, position, followMap.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the four row views, filled by ButterKnife.inject through the matching view injector,
     * plus the owning adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;

        @InjectView(R.id.tv_nick)
        TextView tvNick;

        @InjectView(R.id.tv_follow)
        TextView tvFollow;

        @InjectView(R.id.iv_living)
        ImageView ivLiving;

        final DuduFollowAdapter adapter;

        public ViewHolder(DuduFollowAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }
    }
}
