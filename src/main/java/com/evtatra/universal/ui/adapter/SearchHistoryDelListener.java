package com.evtatra.universal.ui.adapter;

import android.view.View;

/**
 * Deletes one search history row; when none is left, the adapter's hide callback is told.
 */
class SearchHistoryDelListener implements View.OnClickListener {
    private final SearchHistoryAdapter adapter;
    private final int position;

    SearchHistoryDelListener(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.mSearchHistoryList.remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.mSearchHistoryList.isEmpty() && adapter.mHideCallBack != null) {
            adapter.mHideCallBack.hide();
        }
    }
}
