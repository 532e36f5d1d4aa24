package com.evtatra.universal.ui.activity;

/**
 * The phone-binding screen is not part of this app's tree; only its carrier names stay, which the
 * exchange screens compare (ignoring case).
 */
public final class BoundPhoneActivity {
    public static final String CHINA_NET = "chinanet";
    public static final String CMCC = "cmcc";
    public static final String UNICOM = "unicom";

    private BoundPhoneActivity() {
    }
}
