package com.evtatra.universal.ui.activity;

/**
 * The data-exchange detail screen is not part of this app's tree; only its extra key stays, which
 * the exchange screens use: the carrier of the exchanged mobile data (a BoundPhoneActivity
 * carrier name).
 */
public final class DataExchangeDetailActivity {
    public static final String DATA_TYPE = "data_type";

    private DataExchangeDetailActivity() {
    }
}
