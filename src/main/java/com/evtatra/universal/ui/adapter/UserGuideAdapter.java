/*
 * Turns a list of guide keys into rows that show an icon and a name. getView reuses rows through a
 * ViewHolder tag filled by ButterKnife. It then compares the key at the position against four
 * fixed strings to choose a drawable and a string resource. The list must be non-null and hold no
 * null keys, since getView calls equals on each key.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

import java.util.List;

public class UserGuideAdapter extends BaseAdapter {

    private List<String> mGuideList;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public UserGuideAdapter(Context context, List<String> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mGuideList = list;
    }

    @Override
    public int getCount() {
        return mGuideList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_user_guide_item, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only these four keys set anything. Any other key leaves the row showing whatever a
        // recycled view last displayed, or the layout's defaults for a new row.
        if (mGuideList.get(position).equals("360")) {
            holder.ivGuideIcon.setImageResource(R.drawable.guide_360);
            holder.tvGuideName.setText(R.string.user_guide_300);
        } else if (mGuideList.get(position).equals("meizu")) {
            holder.ivGuideIcon.setImageResource(R.drawable.guide_meizu);
            holder.tvGuideName.setText(R.string.user_guide_500);
        } else if (mGuideList.get(position).equals("huawei")) {
            holder.ivGuideIcon.setImageResource(R.drawable.guide_huawei);
            holder.tvGuideName.setText(R.string.user_guide_600);
        } else if (mGuideList.get(position).equals("xiaomi")) {
            holder.ivGuideIcon.setImageResource(R.drawable.guide_xiaomi);
            holder.tvGuideName.setText(R.string.user_guide_400);
        }
        return convertView;
    }

    static class ViewHolder {
        final UserGuideAdapter adapter;

        @InjectView(R.id.tv_guide_name)
        TextView tvGuideName;

        @InjectView(R.id.iv_guide_icon)
        ImageView ivGuideIcon;

        ViewHolder(UserGuideAdapter adapter, View view) {
            this.adapter = adapter;
            // Fills both annotated fields from the row view, so they cannot be private.
            ButterKnife.inject(this, view);
        }
    }
}
