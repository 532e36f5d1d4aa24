/*
 * Shows hot search strings, one TextView per row. Rows are reused through a ViewHolder stored as
 * the view tag, and ButterKnife fills its field once per new row. The list is held by reference
 * and must not be null, since getCount reads its size directly.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

import java.util.List;

public class SearchHotAdapter extends BaseAdapter {

    private List<String> mHotList;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Replaces only the list reference, so call notifyDataSetChanged afterwards for the list to
     * redraw.
     */
    public void setHostList(List<String> mHotList) {
        this.mHotList = mHotList;
    }

    public SearchHotAdapter(Context context, List<String> hotList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mHotList = hotList;
    }


    @Override
    public int getCount() {
        return mHotList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the layout root's params
            // apply.
            convertView = mLayoutInflater.inflate(R.layout.adapter_search_hot, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvHotText.setText(mHotList.get(position));

        return convertView;
    }

    static class ViewHolder {
        final SearchHotAdapter adapter;

        @InjectView(R.id.tv_hot_text)
        TextView tvHotText;

        ViewHolder(SearchHotAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
