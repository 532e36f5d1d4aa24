package com.evtatra.publics.callback;

import com.evtatra.publics.common.SignDetailInfo;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the JSON bodies of the account requests. No cipher is applied: they go as plain JSON.
 */
public class LoginRequestBuilder {
    private static final Gson GSON = new Gson();

    /** The dudu account linked to the signed-in Wi-Fi user (uploadDuDuInfo). */
    public static String buildParams(int duduId, int duduToken) {
        return json("duduid", duduId, "dudutoken", duduToken);
    }

    /** The dudu user whose coins are asked for (dudu.php cmd 134). */
    public static String buildCoinsParams(int userId, int token) {
        return json("userid", userId, "token", token);
    }

    /** A free-time claim of the given type for the user (addAccTimeTmp). */
    public static String buildRequest(String uid, int type) {
        return json("uid", uid, "type", type);
    }

    /** Points gained by the user, with one entry per gain (addAccPoints). */
    public static String buildPointsRequest(String uid, int points, List<SignDetailInfo> details) {
        return json("uid", uid, "points", points, "details", details);
    }

    /** The Wi-Fi account of a platform user signed in through the social service (thirdLogin). */
    public static String buildLoginRequest(String platform, String openid, String token, String nick) {
        return json("platform", platform, "openid", openid, "token", token, "nick", nick);
    }

    /** An exchange of the user's points for the entry with this id (exchange). */
    public static String buildExchangeRequest(String uid, int id) {
        return json("uid", uid, "id", id);
    }

    /** A null value leaves its key out. */
    private static String json(Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return GSON.toJson(body);
    }
}
