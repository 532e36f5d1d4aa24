package com.quadania.mobileappsdk.http;

/** The SDK's name for android-async-http's response handler (1.4.4, with the String callbacks). */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
