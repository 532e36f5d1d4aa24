package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * The game's listener for the SDK's answers: {@code what} is one of the ZTConsts.QUADANIA_*
 * codes, {@code errCode} 0 on success, and {@code data} the message sent with it.
 */
public interface IZTListener {
    void onFinished(int what, int errCode, JSONObject data);
}
