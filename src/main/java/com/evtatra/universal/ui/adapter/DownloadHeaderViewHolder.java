/*
 * Holds one section header row for DownloadAdapter: it inflates the row through the adapter's
 * mInflater, then finds the header text and divider on first request and caches them. getView must
 * run before either finder, because both search inside the view it creates.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evtatra.universalb.R;

class DownloadHeaderViewHolder {
    final DownloadAdapter adapter;
    private View view;
    private TextView header;
    private View viewDivider;


    DownloadHeaderViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }


    public View getView() {
        if(view == null) {
            view = adapter.mInflater.inflate(R.layout.download_head_layout, null);
        }
        return view;
    }

    public View getViewDivider() {
        if(viewDivider == null) {
            viewDivider = view.findViewById(R.id.view_divider);
        }
        return viewDivider;
    }

    public TextView getHeader() {
        if(header == null) {
            header = (TextView)view.findViewById(R.id.header);
        }
        return header;
    }
}
