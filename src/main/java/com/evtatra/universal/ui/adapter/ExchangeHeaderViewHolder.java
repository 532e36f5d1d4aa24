/*
 * Inflates the section header layout once with the adapter's inflater and caches its header
 * TextView after the first lookup. getView must be called before getHeader, because getHeader
 * searches the inflated view.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evtatra.universalb.R;

class ExchangeHeaderViewHolder {
    private View view;
    private TextView header;
    final ExchangeAdapter adapter;

    ExchangeHeaderViewHolder(ExchangeAdapter exchangeAdapter) {
        adapter = exchangeAdapter;
    }

    public View getView() {
        if (view == null) {
            view = adapter.mInflater.inflate(R.layout.exchange_header, null);
        }
        return view;
    }

    public TextView getHeader() {
        if (header == null) {
            header = (TextView) view.findViewById(R.id.header);
        }
        return header;
    }
}
