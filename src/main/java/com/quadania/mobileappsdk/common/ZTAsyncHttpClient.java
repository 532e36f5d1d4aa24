package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.RequestParams;

/** Client of the account calls: opens the web page's loading sign that the handler closes. */
public class ZTAsyncHttpClient extends AsyncHttpClient {
    private final Activity mActivity;
    private final WebView mWebview;

    public ZTAsyncHttpClient(Activity activity, WebView webView) {
        mActivity = activity;
        mWebview = webView;
    }

    public void get(String url, RequestParams params, ZTAsyncHttpResponseHandler handler) {
        if (mWebview != null) {
            mWebview.loadUrl("javascript:loading('open');");
        }
        super.get(mActivity, url, params, handler);
    }
}
