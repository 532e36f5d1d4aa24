/*
 * Parses the game's config body and, when "bbs_url" is non-empty, opens it with an ACTION_VIEW
 * intent from the SDK's activity. Every other outcome, including an HTTP failure, ends in the same
 * short toast.
 */
package com.quadania.mobileappsdk.common;

import android.content.Intent;
import android.net.Uri;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's config: opens its forum page ("bbs_url"), or says there is none. */
class BbsResponseHandler extends AsyncHttpResponseHandler {
    private final IZTLibBase lib;
    private final String gameId;

    BbsResponseHandler(IZTLibBase lib, String gameId) {
        this.lib = lib;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess(String content) {
        try {
            String url = new JSONObject(content).optString("bbs_url");
            // optString returns "" for a missing key, so an absent url and an empty one both fall
            // through to the toast.
            if (url.length() > 0) {
                ZTGiantCommonUtils.ZTLog.d("bbs of game " + gameId + ": " + url);
                lib.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parse errors and a missing url reuse onFailure with null arguments. onFailure ignores
        // both arguments, so only the toast is shown.
        onFailure(null, null);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ZTGiantCommonUtils.ZTToast.showShort(lib.mActivity, "该游戏暂无论坛");
    }
}
