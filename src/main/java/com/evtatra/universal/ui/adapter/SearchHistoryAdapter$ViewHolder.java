package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Holds the history row's text and delete views, bound once when the row is first inflated.
 */
public class SearchHistoryAdapter$ViewHolder {
    final SearchHistoryAdapter adapter;

    @InjectView(R.id.tv_history_text)
    TextView tvHistoryText;

    @InjectView(R.id.rl_history_del)
    RelativeLayout rlHistoryDel;

    SearchHistoryAdapter$ViewHolder(SearchHistoryAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
