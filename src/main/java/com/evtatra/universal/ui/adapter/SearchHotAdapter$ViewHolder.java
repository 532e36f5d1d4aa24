package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.universalb.R;

/**
 * Holds the hot row's text view, bound once for each inflated row.
 */
public class SearchHotAdapter$ViewHolder {
    final SearchHotAdapter adapter;

    @InjectView(R.id.tv_hot_text)
    TextView tvHotText;

    SearchHotAdapter$ViewHolder(SearchHotAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
