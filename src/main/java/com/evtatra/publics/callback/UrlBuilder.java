package com.evtatra.publics.callback;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends URL-encoded query parameters to a URL ("?" first, "&" if it has a query already).
 * A null value goes as an empty one.
 */
public class UrlBuilder {

    public static String buildUrl(Context context, String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        char separator = baseUrl.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    /** The same as {@link #buildUrl}, under the name most of the dudu screens call. */
    public static String build(Context context, String baseUrl, Map<String, String> params) {
        return buildUrl(context, baseUrl, params);
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
