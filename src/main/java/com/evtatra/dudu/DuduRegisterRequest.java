package com.evtatra.dudu;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A Volley request to the dudu server whose answer is the body as a String (JSON). With no
 * params it is a GET of the URL; with params they are posted as a form.
 */
public class DuduRegisterRequest extends StringRequest {
    private final Map<String, String> params;

    public DuduRegisterRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(params == null ? Method.GET : Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
