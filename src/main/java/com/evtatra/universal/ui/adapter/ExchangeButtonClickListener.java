/*
 * Forwards a tap on an exchange button to the adapter's listener, together with the section and
 * position captured when the row was bound.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;

class ExchangeButtonClickListener implements View.OnClickListener {
    final ExchangeAdapter adapter;
    final int section;
    final int position;
    ExchangeButtonClickListener(ExchangeAdapter exchangeAdapter,int section, int position) {
        adapter = exchangeAdapter;
        this.section = section;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(v,section, position);
    }

}
