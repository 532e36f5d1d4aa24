package com.evtatra.publics.callback;

/**
 * Receives the answer of a request sent by {@link LoadingRequestSender} or
 * {@link EncryptedRequestSender}, on the main thread.
 */
public interface ResponseListener<T> {
    /** The body parsed into the caller's class; null for an empty body. */
    void onResponse(T response);

    /**
     * The request failed: "HTTP " and the status for an error status, otherwise the cause
     * (a body that doesn't parse gives the Gson exception, e.g. "...JsonSyntaxException: ...").
     */
    void onErrorResponse(String errorMessage);
}
