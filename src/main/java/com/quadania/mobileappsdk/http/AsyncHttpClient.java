package com.quadania.mobileappsdk.http;

/**
 * The SDK's name for android-async-http's client. Requests follow the JVM's
 * http.proxyHost/http.proxyPort setting when it is set, as HttpURLConnection does.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    public AsyncHttpClient() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && host.length() > 0 && port != null && port.length() > 0) {
            setProxy(host, Integer.parseInt(port));
        }
    }
}
