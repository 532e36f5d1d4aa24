package com.quadania.mobileappsdk.common;

import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

/** The passport server's answer to saving the zone a player entered; only logged. */
class SaveZoneIdResponseHandler extends AsyncHttpResponseHandler {
    SaveZoneIdResponseHandler(IZTLibBase lib) {
    }

    @Override
    public void onSuccess(String content) {
        Log.d("giant", "save zone: " + content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d("giant", "save zone failed: " + content);
    }
}
