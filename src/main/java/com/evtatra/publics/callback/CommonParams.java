package com.evtatra.publics.callback;

import android.text.TextUtils;

import com.evtatra.universal.app.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every points-server request carries as headers (see EncryptedRequestSender): the
 * signed-in user ("uid") and the client id the server gave ("cid"). A value not stored is left out.
 */
public class CommonParams {

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        put(params, "uid", UserInfoPrefs.getInstance().getUid());
        put(params, "cid", UserInfoPrefs.getInstance().getCid());
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
