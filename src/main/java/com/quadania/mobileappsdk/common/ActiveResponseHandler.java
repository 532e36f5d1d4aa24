package com.quadania.mobileappsdk.common;

import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** The stat server's answer to the first-run activation; an activation not taken is sent again at the next init. */
class ActiveResponseHandler extends AsyncHttpResponseHandler {
    private final IZTLibBase lib;

    ActiveResponseHandler(IZTLibBase lib) {
        this.lib = lib;
    }

    @Override
    public void onSuccess(String content) {
        Log.d("giant", "active: " + content);
        try {
            if (new JSONObject(content).optInt("code", -1) == 0) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retryNextRun();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        retryNextRun();
    }

    private void retryNextRun() {
        ZTSharedPrefs.putPair(lib.getContext(), ZTConsts.LATESTVERSION, "");
    }
}
