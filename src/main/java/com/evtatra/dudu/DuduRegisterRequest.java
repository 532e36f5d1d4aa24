package com.evtatra.dudu;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A Volley GET of a dudu server URL whose answer is the body as a String (JSON). The params
 * argument is not sent; its one caller passes null.
 */
public class DuduRegisterRequest extends StringRequest {
    public DuduRegisterRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }
}
