/*
 * Wraps a Volley request with a fixed JSON content type. getHeaders and getBody give the network
 * the caller's headers and a UTF-8 body, and parseNetworkResponse turns the reply into the
 * caller's class. deliverResponse or the error listener then passes the outcome to the
 * ResponseListener, with errors sent as a short text built by describe.
 */
package com.evtatra.publics.callback;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * The Volley request behind both senders: sends the URL (and a body with its headers, if any),
 * parses the answer with Gson into the caller's class and hands it to a {@link ResponseListener}.
 */
class GsonRequest<T> extends Request<T> {
    /**
     * One Gson instance is shared by all requests; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> type;
    private final String body;
    private final Map<String, String> headers;
    private final ResponseListener<T> listener;

    GsonRequest(int method, String url, String body, Map<String, String> headers, Class<T> type,
                final ResponseListener<T> listener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors reach the listener as text, not as the VolleyError itself.
                listener.onErrorResponse(describe(error));
            }
        });
        this.type = type;
        this.body = body;
        this.headers = headers;
        this.listener = listener;
        // Caching is off, so every call goes to the server.
        setShouldCache(false);
    }

    static String describe(VolleyError error) {
        // Example: a 404 reply gives "HTTP 404". A failure with no reply, such as a parse error,
        // gives the text of its cause instead.
        if (error.networkResponse != null) {
            return "HTTP " + error.networkResponse.statusCode;
        }
        return String.valueOf(error.getCause() != null ? error.getCause() : error);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no body. UTF-8 is always available in Java, so the catch is not
            // expected to run.
            return body == null ? null : body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, falling back to UTF-8 when
            // none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(GSON.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            // Malformed JSON becomes a ParseError and goes to the error listener, where describe
            // shows the Gson exception.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
