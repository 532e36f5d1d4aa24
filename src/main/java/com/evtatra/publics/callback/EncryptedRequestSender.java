package com.evtatra.publics.callback;

import android.content.Context;

import com.android.volley.Request;

import java.util.Map;

/**
 * Posts a body to the points server with the common parameters as request headers, and hands the
 * answer, parsed into the given class, to the callback. No cipher is applied: the body goes as
 * the caller built it (JSON from {@link LoginRequestBuilder} or Gson).
 */
public class EncryptedRequestSender<T> {
    private final Context context;
    private final String url;
    private final String body;
    private final Map<String, String> params;
    private final Class<T> type;
    private ResponseListener<T> callback;

    public EncryptedRequestSender(Context context, String url, String body, Map<String, String> params, Class<T> type) {
        this.context = context;
        this.url = url;
        this.body = body;
        this.params = params;
        this.type = type;
    }

    public void setCallback(ResponseListener<T> callback) {
        this.callback = callback;
    }

    public void execute() {
        RequestQueueManager.getInstance(context).getRequestQueue()
                .add(new GsonRequest<T>(Request.Method.POST, url, body, params, type, callback));
    }
}
