package com.quadania.mobileappsdk.common;

import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

/** Times the config probe sent after login and keeps the round trip (ms) as "network_rate". */
class NetworkRateResponseHandler extends AsyncHttpResponseHandler {
    private final IZTLibBase lib;
    private final long start = System.currentTimeMillis();

    NetworkRateResponseHandler(IZTLibBase lib) {
        this.lib = lib;
    }

    @Override
    public void onSuccess(String content) {
        long millis = System.currentTimeMillis() - start;
        Log.d("giant", "network rate: " + content.length() + " bytes in " + millis + " ms");
        ZTSharedPrefs.putPair(lib.getContext(), "network_rate", String.valueOf(millis));
    }
}
