/*
 * Holds one exchange row: inflates its layout once with the adapter's inflater and caches the
 * button, the icon and the three text views on first lookup, so findViewById runs once per view
 * instead of on every bind. getView must be called first, because each getter searches the
 * inflated view and would fail while it is null.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtatra.universal.widget.CardViewIcon;
import com.evtatra.universalb.R;

class ExchangeItemViewHolder {
    private View view;
    /**
     * Package-visible; the adapter reads this field directly after getCvIcon has filled it.
     */
    CardViewIcon cvIcon;
    private Button btnExchange;
    private TextView tvAcTitle, tvAcIntegral, tvAcDes;
    final ExchangeAdapter adapter;

    ExchangeItemViewHolder(ExchangeAdapter exchangeAdapter) {
        adapter = exchangeAdapter;
    }

    public View getView() {
        if (view == null) {
            // With a null parent, the layout attributes on the root of the XML are not applied.
            view = adapter.mInflater.inflate(R.layout.exchange_item, null);
        }
        return view;
    }

    public Button getBtnExchange() {
        if (btnExchange == null) {
            btnExchange = (Button) view.findViewById(R.id.btn_exchange);
        }
        return btnExchange;
    }

    public CardViewIcon getCvIcon() {
        if (cvIcon == null) {
            cvIcon = (CardViewIcon) view.findViewById(R.id.cv_icon);
        }
        return cvIcon;
    }

    public TextView getAcTitle() {
        if (tvAcTitle == null) {
            tvAcTitle = (TextView) view.findViewById(R.id.tv_ac_title);
        }
        return tvAcTitle;
    }

    public TextView getAcDes() {
        if (tvAcDes == null) {
            tvAcDes = (TextView) view.findViewById(R.id.tv_ac_des);
        }
        return tvAcDes;
    }

    public TextView getAcIntegral() {
        if (tvAcIntegral == null) {
            tvAcIntegral = (TextView) view.findViewById(R.id.tv_ac_integral);
        }
        return tvAcIntegral;
    }
}
