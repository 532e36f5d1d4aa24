/*
 * Shows search history strings in a list with a delete area on each row. getView reuses rows
 * through a ViewHolder tag, whose fields ButterKnife fills via its ViewInjector. Each row's delete
 * area gets a SearchHistoryDelListener built from the adapter and the row's current position. The
 * list is held by reference and must not be null.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Set by setHideCallBack; package-private, so other classes in this package can reach it.
     */
    CallBack mHideCallBack;

    List<String> mSearchHistoryList;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Only swaps the reference; the caller still has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<String> list) {
        this.mSearchHistoryList = list;
    }

    public SearchHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mSearchHistoryList = list;
    }

    @Override
    public int getCount() {
        return mSearchHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_search_history, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHistoryText.setText(mSearchHistoryList.get(position));
        // A new listener is made on every bind, because a recycled row may now stand for a
        // different position.
        holder.rlHistoryDel.setOnClickListener(new SearchHistoryDelListener(this, position));
        return convertView;
    }

    public void setHideCallBack(CallBack callBack) {
        mHideCallBack = callBack;
    }

    static class ViewHolder {
        final SearchHistoryAdapter adapter;

        @InjectView(R.id.tv_history_text)
        TextView tvHistoryText;

        @InjectView(R.id.rl_history_del)
        RelativeLayout rlHistoryDel;

        ViewHolder(SearchHistoryAdapter adapter, View view) {
            this.adapter = adapter;
            // Fills tvHistoryText and rlHistoryDel from the row view, which is why those fields
            // cannot be private.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Told when the last search history entry is deleted, so the history panel can hide.
     */
    public interface CallBack {
        void hide();
    }
}
