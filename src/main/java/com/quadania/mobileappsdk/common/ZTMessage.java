package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/** One answer to the game: its fields are the JSON, the error code travels beside them. */
public class ZTMessage extends JSONObject {
    public int errcode;
}
