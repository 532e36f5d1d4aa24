package com.evtatra.publics.download.netroid;

/**
 * Why a request failed: an unexpected HTTP status, a broken connection or a file that could not be
 * written.
 */
public class RequestError extends Exception {

    /** The HTTP status, or -1 when none was received. */
    public final int statusCode;

    public RequestError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
